/*
 * Room open-helper delegate that creates, opens and checks the schema behind the reminder tables.
 * createAllTables builds punch_remind, punch_remind_config and Room's master table; a unique index
 * and a cascading foreign key tie each config row to one reminder. onOpen hands the connection to
 * the owning database object, turns on foreign keys and starts invalidation tracking before user
 * open callbacks run. validateMigration compares the live schema with the expected one after a
 * migration and throws on any mismatch. Each SQL statement goes through the instrumentation
 * wrapper when the handle is a framework SQLiteDatabase, and straight to execSQL otherwise.
 */
package app.remind.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.mobile.wifi.datarepository.WiFiDataBase_Impl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@NBSInstrumented
public class RemindDbOpenHelper extends RoomOpenHelper.Delegate {
    /**
     * Owning database; the static accessors on its class read its create and open callback lists
     * and receive the opened connection.
     */
    public final WiFiDataBase_Impl database;

    /**
     * Room compares this version with the stored one to decide whether to create, open or migrate.
     */
    public RemindDbOpenHelper(WiFiDataBase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    public void createAllTables(SupportSQLiteDatabase db) {
        // Both branches run identical SQL and differ only in whether the call goes through the
        // instrumentation wrapper.
        if( (Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL( (SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `punch_remind` (`remindId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `puid` TEXT, `looperType` INTEGER NOT NULL, `remindTime` INTEGER NOT NULL, `happenTime` INTEGER NOT NULL, `operation` INTEGER NOT NULL, `remindType` INTEGER NOT NULL, `title` TEXT, `content` TEXT, `read` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `repeat` TEXT, `open` INTEGER NOT NULL)");
        }else {
            db.execSQL("CREATE TABLE IF NOT EXISTS `punch_remind` (`remindId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `puid` TEXT, `looperType` INTEGER NOT NULL, `remindTime` INTEGER NOT NULL, `happenTime` INTEGER NOT NULL, `operation` INTEGER NOT NULL, `remindType` INTEGER NOT NULL, `title` TEXT, `content` TEXT, `read` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `repeat` TEXT, `open` INTEGER NOT NULL)");

        }
        if( (Object) db instanceof SQLiteDatabase) {
            // Deleting a punch_remind row also deletes its config row through ON DELETE CASCADE,
            // but only while foreign keys are enabled, which onOpen does.
            NBSSQLiteInstrumentation.execSQL( (SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `punch_remind_config` (`id` INTEGER NOT NULL, `bindRemindId` INTEGER NOT NULL, `clockId1` INTEGER NOT NULL, `clockId2` INTEGER NOT NULL, `clockId3` INTEGER NOT NULL, `clockId4` INTEGER NOT NULL, `clockId5` INTEGER NOT NULL, `clockId6` INTEGER NOT NULL, `clockId7` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`bindRemindId`) REFERENCES `punch_remind`(`remindId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        }else {
            db.execSQL("CREATE TABLE IF NOT EXISTS `punch_remind_config` (`id` INTEGER NOT NULL, `bindRemindId` INTEGER NOT NULL, `clockId1` INTEGER NOT NULL, `clockId2` INTEGER NOT NULL, `clockId3` INTEGER NOT NULL, `clockId4` INTEGER NOT NULL, `clockId5` INTEGER NOT NULL, `clockId6` INTEGER NOT NULL, `clockId7` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`bindRemindId`) REFERENCES `punch_remind`(`remindId`) ON UPDATE NO ACTION ON DELETE CASCADE )");

        }
        if( (Object) db instanceof SQLiteDatabase) {
            // The unique index allows at most one config row per reminder, so a lookup by
            // bindRemindId yields a single config.
            NBSSQLiteInstrumentation.execSQL( (SQLiteDatabase) (Object) db, "CREATE UNIQUE INDEX `index_punch_remind_config_bindRemindId` ON `punch_remind_config` (`bindRemindId`)");
        }else {
            db.execSQL("CREATE UNIQUE INDEX `index_punch_remind_config_bindRemindId` ON `punch_remind_config` (`bindRemindId`)");

        }
        if( (Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL( (SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }else {
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if( (Object) db instanceof SQLiteDatabase) {
            // Room reads this row on open and compares it with the identity hash it expects for
            // the schema, so a schema change must change this value along with the table
            // definitions.
            NBSSQLiteInstrumentation.execSQL( (SQLiteDatabase) (Object) db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e4bec7359dfcdd519880027143689901\")");
        }else {
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e4bec7359dfcdd519880027143689901\")");

        }
    }

    /**
     * Removes only the two app tables; room_master_table is left in place.
     */
    public void dropAllTables(SupportSQLiteDatabase db) {
        if( (Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL( (SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `punch_remind`");
        }else {
            db.execSQL("DROP TABLE IF EXISTS `punch_remind`");

        }
        if( (Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL( (SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `punch_remind_config`");
        }else {
            db.execSQL("DROP TABLE IF EXISTS `punch_remind_config`");

        }
    }

    /**
     * After the tables exist, runs each registered create callback in registration order; no
     * callbacks being registered is treated as nothing to run.
     */
    public void onCreate(SupportSQLiteDatabase db) {
        if(WiFiDataBase_Impl.getCallbacksForCreateCheck(this.database) != null) {
            int i = 0;

            for(int size = WiFiDataBase_Impl.getCallbacksForCreateSize(this.database).size(); i < size; ++i) {
                ((RoomDatabase.Callback) WiFiDataBase_Impl.getCallbacksForCreate(this.database).get(i)).onCreate(db);
            }
        }

    }

    public void onOpen(SupportSQLiteDatabase db) {
        // Has to run first so that the database object uses this connection for the steps that
        // follow.
        WiFiDataBase_Impl.setDatabase(this.database, db);
        if( (Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL( (SQLiteDatabase) (Object) db, "PRAGMA foreign_keys = ON");
        }else {
            db.execSQL("PRAGMA foreign_keys = ON");

        }
        // Invalidation tracking is set up before user open callbacks run, so any writes those
        // callbacks make are observed.
        WiFiDataBase_Impl.internalInitInvalidationTracker(this.database, db);
        if(WiFiDataBase_Impl.getCallbacksForOpenCheck(this.database) != null) {
            int i = 0;

            for(int size = WiFiDataBase_Impl.getCallbacksForOpenSize(this.database).size(); i < size; ++i) {
                ((RoomDatabase.Callback) WiFiDataBase_Impl.getCallbacksForOpen(this.database).get(i)).onOpen(db);
            }
        }

    }

    /**
     * Builds the schema Room expects and compares it with what TableInfo.read finds; any
     * difference in columns, types, nullability, keys or indices throws IllegalStateException with
     * both versions in the message.
     */
    public void validateMigration(SupportSQLiteDatabase db) {
        HashMap columns = new HashMap(13);
        // Column arguments are name, SQL type, not-null flag and position in the primary key,
        // where 1 marks the first key column and 0 means not part of the key.
        columns.put("remindId", new TableInfo.Column("remindId", "INTEGER", true, 1));
        columns.put("puid", new TableInfo.Column("puid", "TEXT", false, 0));
        columns.put("looperType", new TableInfo.Column("looperType", "INTEGER", true, 0));
        columns.put("remindTime", new TableInfo.Column("remindTime", "INTEGER", true, 0));
        columns.put("happenTime", new TableInfo.Column("happenTime", "INTEGER", true, 0));
        columns.put("operation", new TableInfo.Column("operation", "INTEGER", true, 0));
        columns.put("remindType", new TableInfo.Column("remindType", "INTEGER", true, 0));
        columns.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        columns.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        columns.put("read", new TableInfo.Column("read", "INTEGER", true, 0));
        columns.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        columns.put("repeat", new TableInfo.Column("repeat", "TEXT", false, 0));
        columns.put("open", new TableInfo.Column("open", "INTEGER", true, 0));
        // punch_remind is expected to have no foreign keys and no indices.
        HashSet foreignKeys = new HashSet(0);
        HashSet indices = new HashSet(0);
        TableInfo expected = new TableInfo("punch_remind", columns, foreignKeys, indices);
        TableInfo found = TableInfo.read(db, "punch_remind");
        if(!expected.equals(found)) {
            throw new IllegalStateException("Migration didn\'t properly handle punch_remind(com.elnoren.mobile.wifi.bean.RemindInfo).\n Expected:\n" + expected + "\n" + " Found:\n" + found);
        } else {
            // The config table is checked only after punch_remind matches, so the first mismatch
            // found is the one reported.
            HashMap configColumns = new HashMap(9);
            configColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
            configColumns.put("bindRemindId", new TableInfo.Column("bindRemindId", "INTEGER", true, 0));
            configColumns.put("clockId1", new TableInfo.Column("clockId1", "INTEGER", true, 0));
            configColumns.put("clockId2", new TableInfo.Column("clockId2", "INTEGER", true, 0));
            configColumns.put("clockId3", new TableInfo.Column("clockId3", "INTEGER", true, 0));
            configColumns.put("clockId4", new TableInfo.Column("clockId4", "INTEGER", true, 0));
            configColumns.put("clockId5", new TableInfo.Column("clockId5", "INTEGER", true, 0));
            configColumns.put("clockId6", new TableInfo.Column("clockId6", "INTEGER", true, 0));
            configColumns.put("clockId7", new TableInfo.Column("clockId7", "INTEGER", true, 0));
            HashSet configForeignKeys = new HashSet(1);
            // ForeignKey arguments are the referenced table, the on-delete action, the on-update
            // action, the child columns and the parent columns.
            configForeignKeys.add(new TableInfo.ForeignKey("punch_remind", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"bindRemindId"}), Arrays.asList(new String[]{"remindId"})));
            HashSet configIndices = new HashSet(1);
            configIndices.add(new TableInfo.Index("index_punch_remind_config_bindRemindId", true, Arrays.asList(new String[]{"bindRemindId"})));
            TableInfo expectedConfig = new TableInfo("punch_remind_config", configColumns, configForeignKeys, configIndices);
            TableInfo foundConfig = TableInfo.read(db, "punch_remind_config");
            if(!expectedConfig.equals(foundConfig)) {
                throw new IllegalStateException("Migration didn\'t properly handle punch_remind_config(com.elnoren.mobile.wifi.bean.RemindConfig).\n Expected:\n" + expectedConfig + "\n" + " Found:\n" + foundConfig);
            }
        }
    }


}
