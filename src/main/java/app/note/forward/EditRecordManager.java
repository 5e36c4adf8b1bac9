/*
 * Keeps edit records in a small SQLite table whose key is type, cid and creator puid, so each
 * object has at most one row per user. getInstance makes one manager on the application context,
 * and addRecord writes a row stamped with the current time, replacing any row that has the same
 * key.
 */
package app.note.forward;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.mobile.note.EditRecord;

/**
 * 本地记录用户编辑过的对象 (如在笔记本里写笔记: 类型 1, 笔记本 cid): 每个用户的每个对象只保留一条,
 * 再次编辑时更新它的时间。
 */
public class EditRecordManager {

    public static final String TABLE = "tb_edit_record";

    /**
     * Set once, by getInstance.
     */
    public static EditRecordManager instance;

    public final SQLiteOpenHelper dbHelper;

    public EditRecordManager(Context context) {
        dbHelper = new SQLiteOpenHelper(context, "db_edit_record", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // update_time holds milliseconds from System.currentTimeMillis.
                db.execSQL("CREATE TABLE " + TABLE + " (type INTEGER, cid TEXT, creater_puid TEXT, update_time INTEGER, "
                        + "PRIMARY KEY (type, cid, creater_puid))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized EditRecordManager getInstance(Context context) {
        if (instance == null) {
            // The application context is used when there is one, so the singleton does not keep a
            // screen alive.
            instance = new EditRecordManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Inserts the record, or replaces the one of the same type, cid and user with the current time.
     */
    public boolean addRecord(EditRecord record) {
        // A record without a cid is refused and false is returned.
        if (record == null || record.getCid() == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("type", record.getType());
        values.put("cid", record.getCid());
        // A null puid is stored as an empty string because SQLite treats NULLs in a key as
        // distinct, so a null would never match and replace the earlier row.
        values.put("creater_puid", record.getCreaterPuid() == null ? "" : record.getCreaterPuid());
        values.put("update_time", System.currentTimeMillis());
        // CONFLICT_REPLACE deletes the row with the same key and inserts this one; -1 signals a
        // failed insert.
        return dbHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }
}
