/*
 * Reads and writes one user's forward history rows through a helper built per instance. Every list
 * is sorted with pinned rows first, then by order number, highest first. New rows take their order
 * number from maxOrderNumber or minOrderNumber, which look at the user's current extremes, and
 * saveHistory stores that number as an integer. All list methods share query, which maps columns
 * by their position in COLUMNS. trimHistories applies the same ordering to decide which rows
 * survive.
 */
package app.note.forward;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.mobile.group.ForwardHistory;

import java.util.ArrayList;
import java.util.List;

import group.topic.cache.ForwardHistoryDatabaseHelper;

/**
 * Rows of the group and note book forward history (tb_note_topic_history), per user. Pinned rows
 * have top_sign 1; rows are listed by order number, highest first.
 */
public class ForwardHistoryDb {
    public static final String TABLE = "tb_note_topic_history";
    /**
     * query reads columns by index, so changing this order means changing the getters in query
     * too.
     */
    public static final String COLUMNS = "user_id, target_type, id, json, update_time, top_sign, order_number";

    public ForwardHistoryDatabaseHelper dbHelper;

    public ForwardHistoryDb(Context context) {
        dbHelper = new ForwardHistoryDatabaseHelper(context);
    }

    public ForwardHistory findHistory(String userId, String id, int targetType) {
        // Limit 1: when several rows match, the pinned, highest-ordered one is returned.
        List<ForwardHistory> list = query("user_id = ? AND id = ? AND target_type = ?",
                new String[]{userId, id, String.valueOf(targetType)}, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The order number for a row that goes above all others of the user.
     */
    public String maxOrderNumber(String userId) {
        // Example: order numbers 3 and 7 give "8", which sorts above both.
        return String.valueOf(orderNumber("MAX", userId) + 1);
    }

    /**
     * The order number for a row that goes below all others of the user.
     */
    public String minOrderNumber(String userId) {
        // Example: order numbers 3 and 7 give "2", which sorts below both.
        return String.valueOf(orderNumber("MIN", userId) - 1);
    }

    public int deleteHistory(String userId, String id, int targetType) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the number of rows removed, 0 when none matched.
        return db.delete(TABLE, "user_id = ? AND id = ? AND target_type = ?",
                new String[]{userId, id, String.valueOf(targetType)});
    }

    public long saveHistory(ForwardHistory history) {
        ContentValues values = new ContentValues();
        values.put("user_id", history.getUserId());
        values.put("target_type", history.getTargetType());
        values.put("id", history.getId());
        values.put("json", history.getJson());
        values.put("update_time", history.getUpdateTime());
        values.put("top_sign", history.getTopSign());
        // Stored as a number so ORDER BY sorts numerically. A null or non-numeric string becomes
        // 0.
        values.put("order_number", parseOrder(history.getOrderNumber()));
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the new row id, or -1 on failure.
        return db.insert(TABLE, null, values);
    }

    /**
     * Keeps the user's first maxCount rows (pinned first, then by order number) and deletes the
     * rest.
     */
    public void trimHistories(String userId, int maxCount) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Both user_id placeholders get the same id, so the inner select ranks only this user's
        // rows and the outer delete touches only this user. Example: maxCount 20 with 25 rows
        // deletes the 5 lowest-ranked rows.
        db.execSQL("DELETE FROM " + TABLE + " WHERE user_id = ? AND _id NOT IN (SELECT _id FROM " + TABLE
                        + " WHERE user_id = ? ORDER BY top_sign DESC, order_number DESC LIMIT ?)",
                new Object[]{userId, userId, maxCount});
    }

    /**
     * Rows with the given top sign; a count of 0 lists them all.
     */
    public List<ForwardHistory> findHistories(String userId, int topSign, int count) {
        return query("user_id = ? AND top_sign = ?", new String[]{userId, String.valueOf(topSign)}, count);
    }

    public List<ForwardHistory> listHistories(String userId, int targetType, int count) {
        return query("user_id = ? AND target_type = ?", new String[]{userId, String.valueOf(targetType)}, count);
    }

    public List<ForwardHistory> listHistoriesByTypes(String userId, int[] types, int count) {
        // One placeholder per type: types {1, 3} give "target_type IN (?, ?)" with args {userId,
        // "1", "3"}.
        StringBuilder selection = new StringBuilder("user_id = ? AND target_type IN (");
        String[] args = new String[types.length + 1];
        args[0] = userId;
        for (int i = 0; i < types.length; i++) {
            selection.append(i == 0 ? "?" : ", ?");
            args[i + 1] = String.valueOf(types[i]);
        }
        selection.append(")");
        return query(selection.toString(), args, count);
    }

    private List<ForwardHistory> query(String selection, String[] args, int count) {
        List<ForwardHistory> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE, COLUMNS.split(", "), selection, args, null, null,
                "top_sign DESC, order_number DESC", count > 0 ? String.valueOf(count) : null);
        try {
            while (cursor.moveToNext()) {
                ForwardHistory history = new ForwardHistory();
                history.setUserId(cursor.getString(0));
                history.setTargetType(cursor.getInt(1));
                history.setId(cursor.getString(2));
                history.setJson(cursor.getString(3));
                history.setUpdateTime(cursor.getLong(4));
                history.setTopSign(cursor.getInt(5));
                // Converted back to a string to fit the bean's order number field.
                history.setOrderNumber(String.valueOf(cursor.getLong(6)));
                list.add(history);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private long orderNumber(String function, String userId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // function is spliced into the SQL and is only ever "MAX" or "MIN" from this class.
        Cursor cursor = db.rawQuery("SELECT " + function + "(order_number) FROM " + TABLE + " WHERE user_id = ?",
                new String[]{userId});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private long parseOrder(String orderNumber) {
        try {
            // Long.parseLong throws NumberFormatException on null as well, so both null and text
            // like "abc" become 0.
            return Long.parseLong(orderNumber);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
