/*
 * Room open-helper delegate for the blacklist database. It creates and drops the BlacklistEntity
 * table and writes Room's master row holding the schema identity hash. On create and open it runs
 * the database's registered callbacks. On migration it checks the stored table against the
 * expected column layout. Every SQL statement is sent one of two ways. When the handle is an
 * android SQLiteDatabase, it goes through the NBSSQLiteInstrumentation wrapper. Otherwise it goes
 * straight to execSQL.
 */
package app.blacklist.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.mobile.study.web.blacklist.persistence.db.BlacklistDatabase_Impl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;

@NBSInstrumented
public class BlacklistDatabaseOpenHelper extends RoomOpenHelper.Delegate {

    public final BlacklistDatabase_Impl database;

    public BlacklistDatabaseOpenHelper(BlacklistDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // SupportSQLiteDatabase is an interface, so the instanceof test goes through Object; both
        // branches run the same statement.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `BlacklistEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `blackData` TEXT)");
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,
                    "CREATE TABLE IF NOT EXISTS `BlacklistEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `blackData` TEXT)");

        }

        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                    + "identity_hash TEXT)");

        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,
                    "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                            + "identity_hash TEXT)");
        }

        // INSERT OR REPLACE keeps one master row per id, so running this again overwrites the hash
        // instead of adding a row; the hash must change together with the table definition.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(
                    "INSERT OR REPLACE INTO room_master_table (id,identity_hash)"
                            + " VALUES(42, \"813d1d1a9cd46868d94c7b8c08e305f4\")");

        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,
                    "INSERT OR REPLACE INTO room_master_table (id,identity_hash)"
                            + " VALUES(42, \"813d1d1a9cd46868d94c7b8c08e305f4\")");

        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the entity table is dropped here; room_master_table stays in place.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS `BlacklistEntity`");

        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,
                    "DROP TABLE IF EXISTS `BlacklistEntity`");
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Callbacks run in list order, and the count is read once before the loop starts.
        if (BlacklistDatabase_Impl.getCallbacks(this.database) != null) {
            int _size = BlacklistDatabase_Impl.getCallbackList(this.database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) BlacklistDatabase_Impl.getCallbackItems(this.database).get(_i)).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The opened handle is passed to setDatabase and initInvalidationTracker before any open
        // callback runs, so those callbacks see a database that is already set up.
        BlacklistDatabase_Impl.setDatabase(this.database, db);
        BlacklistDatabase_Impl.initInvalidationTracker(this.database, db);
        if (BlacklistDatabase_Impl.getCallbackEntries(this.database) != null) {
            int _size = BlacklistDatabase_Impl.getCallbackSet(this.database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) BlacklistDatabase_Impl.getCallbackQueue(this.database).get(_i)).onOpen(db);
            }
        }
    }

    @Override
    public void validateMigration(SupportSQLiteDatabase db) {
        // Expected schema: id INTEGER, not null, first primary-key column; blackData TEXT,
        // nullable, not part of the key; no foreign keys and no indices.
        HashMap<String, TableInfo.Column> _columns = new HashMap<>(2);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columns.put("blackData", new TableInfo.Column("blackData", "TEXT", false, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> _indices = new HashSet<>(0);
        TableInfo _info = new TableInfo("BlacklistEntity", _columns, _foreignKeys, _indices);
        TableInfo _existingBlacklistEntity = TableInfo.read(db, "BlacklistEntity");
        // Any difference, such as a missing column or another type, throws an exception naming
        // both layouts, so opening the database fails.
        if (!_info.equals(_existingBlacklistEntity)) {
            throw new IllegalStateException("Migration didn't properly handle BlacklistEntity(com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity).\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existingBlacklistEntity);
        }
    }
}
