/*
 * Keeps reminders in one SQLite database through a static DbHelper, which is made on the first
 * openDatabase call. AttImageDao and ReminderStateDao reach the same database through
 * openDatabase. Rows are inserted with state 0 and marked through updateState. queryList and
 * search both hand their cursors to readList, and delete also removes the reminder's image and
 * state rows.
 */
package app.reminder.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.reminder.bean.RemindBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The reminders kept on the device: inserted, deleted, and marked with a state (1 finished).
 * The reminder tables (reminders, their red-dot states and their images) live in one database.
 */
public class ReminderDao {
    public static final String DB_NAME = "reminder.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE_REMIND = "remind";
    public static final String TABLE_STATE = "remind_state";
    public static final String TABLE_IMAGE = "att_image";

    public static DbHelper helper;

    public final Context context;

    public ReminderDao(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls build one helper. The first getWritableDatabase
     * call creates the tables through onCreate.
     */
    public static synchronized SQLiteDatabase openDatabase(Context context) {
        if (helper == null) {
            helper = new DbHelper(context.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    public long insert(RemindBean bean) {
        ContentValues values = new ContentValues();
        // An id above 0 is written as given, while 0 or less lets AUTOINCREMENT choose one. A
        // given id that already exists makes insert fail and return -1.
        if (bean.getId() > 0) {
            values.put("id", bean.getId());
        }
        // createTime is always the time of insertion and state is always 0, whatever the bean
        // holds.
        values.put("createTime", System.currentTimeMillis());
        values.put("happenTime", bean.getHappenTime());
        values.put("remindTime", bean.getRemindTime());
        values.put("remindContent", bean.getRemindContent());
        values.put("needNoti", bean.getNeedNoti());
        values.put("noteJsonString", bean.getNoteJsonString());
        values.put("state", 0);
        return openDatabase(context).insert(TABLE_REMIND, null, values);
    }

    /**
     * Links the content (a shared notice or note, as JSON) to the reminder created at that time.
     */
    public int updateNoteJson(long createTime, String noteJsonString) {
        ContentValues values = new ContentValues();
        values.put("noteJsonString", noteJsonString);
        // Matches by createTime rather than id, so every row created in that same millisecond is
        // updated. Returns the number of rows changed.
        return openDatabase(context).update(TABLE_REMIND, values, "createTime = ?", new String[]{String.valueOf(createTime)});
    }

    public int delete(RemindBean bean) {
        SQLiteDatabase db = openDatabase(context);
        String[] args = {String.valueOf(bean.getId())};
        // Image and state rows are deleted first, keyed by the reminder id. The count returned
        // covers reminder rows only, so 0 means no reminder had that id.
        db.delete(TABLE_IMAGE, "remindId = ?", args);
        db.delete(TABLE_STATE, "remindId = ?", args);
        return db.delete(TABLE_REMIND, "id = ?", args);
    }

    public int updateState(RemindBean bean, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        return openDatabase(context).update(TABLE_REMIND, values, "id = ?", new String[]{String.valueOf(bean.getId())});
    }

    /**
     * Type 0: the reminders still to come and not finished, soonest first; type 1: those that
     * have passed or were finished, latest first.
     */
    public List<RemindBean> queryList(int type) {
        // Both queries compare against one reading of the clock, so the two types split the table.
        // For example, a reminder at 1500 with state 0 is type 0 while now is 1000, and becomes
        // type 1 once now passes 1500 or its state changes. Any type other than 0 gives the second
        // list.
        String now = String.valueOf(System.currentTimeMillis());
        Cursor cursor;
        if (type == 0) {
            cursor = openDatabase(context).query(TABLE_REMIND, null, "happenTime >= ? AND state = 0",
                    new String[]{now}, null, null, "happenTime ASC");
        } else {
            cursor = openDatabase(context).query(TABLE_REMIND, null, "happenTime < ? OR state != 0",
                    new String[]{now}, null, null, "happenTime DESC");
        }
        return readList(cursor);
    }

    /**
     * The reminders whose text contains the key, latest first.
     */
    public List<RemindBean> search(String key) {
        // The key goes into the LIKE pattern as it is, so % and _ inside it act as wildcards.
        Cursor cursor = openDatabase(context).query(TABLE_REMIND, null, "remindContent LIKE ?",
                new String[]{"%" + key + "%"}, null, null, "happenTime DESC");
        return readList(cursor);
    }

    private List<RemindBean> readList(Cursor cursor) {
        List<RemindBean> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // Columns are found by name, which needs the full rows that the callers query with
                // a null projection; state is not copied into the bean.
                RemindBean bean = new RemindBean(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getLong(cursor.getColumnIndex("createTime")),
                        cursor.getLong(cursor.getColumnIndex("happenTime")),
                        cursor.getInt(cursor.getColumnIndex("remindTime")),
                        cursor.getString(cursor.getColumnIndex("remindContent")),
                        cursor.getInt(cursor.getColumnIndex("needNoti")));
                bean.setNoteJsonString(cursor.getString(cursor.getColumnIndex("noteJsonString")));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_REMIND + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " createTime INTEGER, happenTime INTEGER, remindTime INTEGER, remindContent TEXT,"
                    + " needNoti INTEGER, noteJsonString TEXT, state INTEGER)");
            // remindId is the key of the state table, so each reminder has at most one state row,
            // which lets ReminderStateDao overwrite it with replace.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_STATE + " (remindId INTEGER PRIMARY KEY, state INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_IMAGE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " remindId INTEGER, localUrl TEXT, url TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
