/*
 * Reads and writes the red-dot state of a reminder in the remind_state table of the shared
 * reminder database. queryState gives 0 when the reminder has no row. saveState uses replace, and
 * because remindId is the table's key, it overwrites the earlier row instead of adding one.
 */
package app.reminder.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * The red-dot state of each reminder: 0 (or no row) when it has been seen, another value when it
 * went off and was not opened yet.
 */
public class ReminderStateDao {
    public final Context context;

    public ReminderStateDao(Context context) {
        this.context = context.getApplicationContext();
    }

    public int queryState(int remindId) {
        Cursor cursor = ReminderDao.openDatabase(context).query(ReminderDao.TABLE_STATE, new String[]{"state"},
                "remindId = ?", new String[]{String.valueOf(remindId)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void saveState(int remindId, int state) {
        ContentValues values = new ContentValues();
        values.put("remindId", remindId);
        values.put("state", state);
        ReminderDao.openDatabase(context).replace(ReminderDao.TABLE_STATE, null, values);
    }
}
