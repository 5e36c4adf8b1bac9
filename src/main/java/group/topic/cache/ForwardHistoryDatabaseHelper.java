/*
 * SQLite helper for forward history. It owns two tables with identical columns:
 * tb_forward_history, and tb_note_topic_history for items with target_type 1 or 2. onCreate builds
 * both tables at the current schema. onUpgrade moves older databases forward in version steps, and
 * a database starting below version 2 runs both steps in order. Every statement goes through NBS
 * SQLite instrumentation when the database is non-null.
 */
package group.topic.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class ForwardHistoryDatabaseHelper extends SQLiteOpenHelper {

    public static final String TAG = "b";

    public ForwardHistoryDatabaseHelper(Context context) {
        // Version 3 is the level reached by the upgrade steps below, so fresh installs and
        // upgraded installs end with the same schema.
        super(context, "db_forward_history", null, 3);
    }

    public ForwardHistoryDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public ForwardHistoryDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private void createForwardTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE tb_forward_history"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "//自增长ID
                + "user_id TEXT DEFAULT 0, "//用户ID
                + "target_type INTEGER DEFAULT 0, "
                + "id TEXT, "
                + "json TEXT, "
                + "update_time INTEGER DEFAULT 0, "
                + "top_sign INTEGER DEFAULT 0, "//置顶标识
                + "order_number INTEGER DEFAULT 0"//标识位置顺序
                + ");";
        // instanceof is false only for a null reference, so any real database takes the
        // instrumented branch.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
    }

    private void createNoteTopicTable(SQLiteDatabase db) {
        // Columns and defaults match tb_forward_history exactly, so the version-3 upgrade can copy
        // rows column for column.
        String sql = "CREATE TABLE tb_note_topic_history"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "//自增长ID
                + "user_id TEXT DEFAULT 0, "//用户ID
                + "target_type INTEGER DEFAULT 0, "
                + "id TEXT, "
                + "json TEXT, "
                + "update_time INTEGER DEFAULT 0, "
                + "top_sign INTEGER DEFAULT 0, "//置顶标识
                + "order_number INTEGER DEFAULT 0"//标识位置顺序
                + ");";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }

    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // A new database gets both tables with top_sign and order_number already present, so none
        // of the onUpgrade steps are needed.
        createForwardTable(db);
        //新建只记录帖子和笔记的表
        createNoteTopicTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases older than version 2 lack top_sign and order_number; adding them with DEFAULT
        // 0 makes existing rows read 0 for both.
        if (oldVersion < 2) {
            String sql = "ALTER TABLE "
                    + "tb_forward_history"
                    + " ADD "
                    + "top_sign"
                    + " INTEGER DEFAULT 0";
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, sql);
            }
            sql = "ALTER TABLE "
                    + "tb_forward_history"
                    + " ADD "
                    + "order_number"
                    + " INTEGER DEFAULT 0";
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, sql);
            }
        }
        // Runs after the version-2 step when starting from version 1, so the SELECT below can read
        // top_sign and order_number. Example: a version-1 database gains the two columns, then
        // gets the new table, then has its type 1 and 2 rows copied with their original _id
        // values.
        if (oldVersion < 3) {
            //新建只记录帖子和笔记的表
            createNoteTopicTable(db);
            //将旧表中对应类型的记录复制到新表上
            String insertSql = "insert into " + "tb_note_topic_history" + "(" +
                    "_id" + "," +
                    "user_id" + "," +
                    "target_type" + "," +
                    "id" + "," +
                    "json" + "," +
                    "update_time" + "," +
                    "top_sign" + "," +
                    "order_number" + ") " +
                    "select " +

                    "_id" + "," +
                    "user_id" + "," +
                    "target_type" + "," +
                    "id" + "," +
                    "json" + "," +
                    "update_time" + "," +
                    "top_sign" + "," +
                    "order_number" +
                    " from " + "tb_forward_history" +
                    " where " + "target_type" + "=? or " +
                    "target_type" + "=?;";
            // The two target_type values to copy are bound as arguments to the two placeholders in
            // the WHERE clause.
            String[] args = new String[]{"1", "2"};
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(insertSql, args);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, insertSql, args);
            }
        }
    }
}
