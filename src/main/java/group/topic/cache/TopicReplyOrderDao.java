/*
 * Reads and writes reply-order records (id, type, orders) in tb_topic_reply_order through its own
 * TopicReplyDatabaseHelper. Records are looked up by the id and type pair. Failures are printed
 * and reported as -1 or null instead of being thrown. The caller decides between insert and
 * update, for example after checking getByIdAndType.
 */
package group.topic.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.mobile.group.TopicReplyOrder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class TopicReplyOrderDao {

    public TopicReplyDatabaseHelper helper;

    public TopicReplyOrderDao(Context context) {
        // Each DAO opens its own helper, so separate instances don't share a helper object.
        helper = new TopicReplyDatabaseHelper(context);
    }

    public long insert(TopicReplyOrder order) {
        long result = -1;
        ContentValues cv = new ContentValues();
        cv.put("id", order.getId());
        cv.put("type", order.getType());
        cv.put("orders", order.getOrders());
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // "id" is passed as SQLite's null-column hack; the call returns the new row id or -1
            // on failure.
            result = !(db instanceof SQLiteDatabase) ? db.insert("tb_topic_reply_order", "id",
                    cv) :
                    NBSSQLiteInstrumentation.insert(
                            db, "tb_topic_reply_order", "id", cv);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public long update(TopicReplyOrder order) {
        long result = -1;
        ContentValues cv = new ContentValues();
        // The order's _id is written along with the other fields, so the matched row's primary key
        // is set to that value.
        cv.put("_id", order.get_id());
        cv.put("id", order.getId());
        cv.put("type", order.getType());
        cv.put("orders", order.getOrders());
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            String whereClause = "id = ? AND type = ? ";
            // Integer id and type are turned into strings by concatenation so they can be bound to
            // the placeholders.
            String[] whereArgs = new String[]{
                    order.getId() + "", order.getType() + ""};
            // Gives the count of rows matching id and type that were changed; the method returns
            // -1 if an exception occurs.
            result = !(db instanceof SQLiteDatabase) ? db.update(
                    "tb_topic_reply_order", cv, whereClause, whereArgs) :
                    NBSSQLiteInstrumentation.update(
                            db, "tb_topic_reply_order", cv, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    public TopicReplyOrder getByIdAndType(int id, int type) {
        TopicReplyOrder order = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        String selection = "id = ? AND type = ? ";
        String[] selectionArgs = new String[]{id + "", type + ""};
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.query(
                "tb_topic_reply_order",
                MeetingEventListener.TableColumns.COLUMNS, selection, selectionArgs, null, null, null) :
                NBSSQLiteInstrumentation.query(
                        db, "tb_topic_reply_order", MeetingEventListener.TableColumns.COLUMNS, selection, selectionArgs, null, null, null);
        try {
            // Only the first matching row is read; with no match the method returns null.
            if (cursor != null && cursor.moveToNext()) {
                order = new TopicReplyOrder();
                order.set_id(cursor.getInt(cursor
                        .getColumnIndex("_id")));
                order.setId(cursor.getInt(cursor
                        .getColumnIndex("id")));
                order.setType(cursor.getInt(cursor
                        .getColumnIndex("type")));
                order.setOrders(cursor.getInt(cursor
                        .getColumnIndex("orders")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A row that fails partway through reading becomes null rather than a half-filled
            // object.
            order = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return order;
    }
}
