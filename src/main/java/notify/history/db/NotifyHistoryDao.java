/*
 * Stores notification history rows per user in the SQLite table named by NotifyHistoryTable,
 * through a NotifyHistoryDbHelper that each DAO instance creates and keeps. In practice a row is
 * keyed by user id, item id, target type and notify type: findHistory, updateHistory and
 * deleteHistory all match on those four. Every query also treats a NULL notify_type as matching
 * any requested type, so rows written before onUpgrade added that column stay visible. saveHistory
 * chains hasHistory into updateHistory or insertHistory as an upsert. Each database call runs
 * through NBSSQLiteInstrumentation, and failures are caught and printed, then returned as -1,
 * null, or an empty or partial list instead of being thrown.
 */
package notify.history.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.mobile.notify.NotifyHistory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NotifyHistoryDao {

    /**
     * Created once per DAO and reused by every method; SQLiteOpenHelper opens the database only on
     * the first getReadableDatabase or getWritableDatabase call, and runs onCreate or onUpgrade at
     * that point.
     */
    public NotifyHistoryDbHelper dbHelper;

    public NotifyHistoryDao(Context context) {
        dbHelper = new NotifyHistoryDbHelper(context);
    }

    /**
     * insert history。
     *
     * @param notifyHistory
     * @return row id, -1 is error
     */
    public long insertHistory(NotifyHistory notifyHistory) {
        // Starts at -1 so that failure is reported if building the values or opening the database
        // throws before the insert runs.
        long rowId = -1;
        try {
            // Writes all seven data columns and leaves out _ID, so SQLite assigns the next
            // AUTOINCREMENT value, and that becomes the returned row id.
            ContentValues values = new ContentValues();
            values.put(NotifyHistoryTable.NotifyHistoryColumns.userIdColumn, notifyHistory.getUserId());
            values.put(NotifyHistoryTable.NotifyHistoryColumns.idColumn, notifyHistory.getId());
            values.put(NotifyHistoryTable.NotifyHistoryColumns.targetTypeColumn, notifyHistory.getTargetType());
            values.put(NotifyHistoryTable.NotifyHistoryColumns.jsonColumn, notifyHistory.getJson());
            values.put(NotifyHistoryTable.NotifyHistoryColumns.updateTimeColumn, notifyHistory.getUpdateTime());
            values.put(NotifyHistoryTable.NotifyHistoryColumns.useTypeColumn, notifyHistory.getUseType());
            values.put(NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn, notifyHistory.getNotifyType());

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // db is declared as SQLiteDatabase, so the instanceof test holds for any non-null
            // instance and NBSSQLiteInstrumentation.insert performs the write. user_id is passed
            // as the column that may take NULL when values is empty, but here seven keys are
            // always put.
            rowId = !(db instanceof SQLiteDatabase)
                    ? db.insert(NotifyHistoryTable.tableName, NotifyHistoryTable.NotifyHistoryColumns.userIdColumn, values)
                    : NBSSQLiteInstrumentation.insert(db, NotifyHistoryTable.tableName, NotifyHistoryTable.NotifyHistoryColumns.userIdColumn, values);
        } catch (Exception e) {
            e.printStackTrace();
            // Any caught exception, including one from getWritableDatabase, is printed and
            // reported as -1, the same value SQLiteDatabase.insert returns on its own failure.
            rowId = -1;
        }
        return rowId;
    }

    /**
     * Select history list by userId。
     *
     * @param userId
     * @return history set
     */
    public List<NotifyHistory> listByUser(String userId, int notifyType) {
        // Returned even on failure, so callers get an empty list rather than null, and any rows
        // read before an exception stay in it.
        List<NotifyHistory> historyList = new ArrayList<NotifyHistory>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Matches the user's rows whose notify_type equals the requested type or is NULL; a
            // NULL there marks a row created before onUpgrade added that column.
            String selection =
                    NotifyHistoryTable.NotifyHistoryColumns.userIdColumn + " = ? AND ("
                            + NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn + " = ? OR " + NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn + " IS NULL)";
            // Both arguments bind as text, e.g. notifyType 2 becomes "2". SQLite applies the
            // INTEGER affinity of notify_type in the comparison, so "2" still matches a stored 2.
            String[] selectionArgs = {userId, notifyType + ""};
            // No orderBy is given, so row order is whatever SQLite returns; listByUserSorted
            // exists for when order matters.
            cursor = !(db instanceof SQLiteDatabase)
                    ? db.query(NotifyHistoryTable.tableName,
                    NotifyHistoryTable.NotifyHistoryColumns.projection,
                    selection,
                    selectionArgs,
                    null, null, null)
                    : NBSSQLiteInstrumentation.query(db, NotifyHistoryTable.tableName,
                    NotifyHistoryTable.NotifyHistoryColumns.projection,
                    selection,
                    selectionArgs,
                    null, null, null);

            // Each column is found by name, so the reads do not depend on projection order; _ID is
            // queried but not copied into the bean.
            while (cursor.moveToNext()) {
                NotifyHistory notifyHistory = new NotifyHistory();
                notifyHistory.setUserId(cursor.getString(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.userIdColumn)));
                notifyHistory.setId(cursor.getString(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.idColumn)));
                notifyHistory.setTargetType(cursor.getInt(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.targetTypeColumn)));
                notifyHistory.setJson(cursor.getString(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.jsonColumn)));
                notifyHistory.setUpdateTime(cursor.getLong(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.updateTimeColumn)));
                notifyHistory.setUseType(cursor.getInt(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.useTypeColumn)));
                notifyHistory.setNotifyType(cursor.getInt(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn)));
                historyList.add(notifyHistory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the cursor is released both on the normal path and after a
            // caught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return historyList;
    }

    /**
     * 判断history是否已经保存。
     *
     * @param historyItem
     * @return Boolean true: is existed, false: is not existed
     */
    public Boolean hasHistory(NotifyHistory historyItem) {
        // Passes only the item's four key fields, so a stored row with the same keys counts as
        // present even if its json or update time differ.
        NotifyHistory notifyHistory = findHistory(historyItem.getUserId(),
                historyItem.getId(),
                historyItem.getTargetType(),
                historyItem.getNotifyType());
        // findHistory returns null both when nothing matches and when the query fails, so a failed
        // lookup reads as "not saved".
        return (notifyHistory != null) ? true : false;
    }

    /**
     * update history。
     *
     * @param notifyHistory
     * @return count of updated rows, -1 is error
     */
    public long updateHistory(NotifyHistory notifyHistory) {
        // Named rowId, but it holds the number of changed rows; it is -1 only when an exception is
        // caught.
        long rowId = -1;
        try {
            // Every column is rewritten, the four match keys included, so a matched row whose
            // notify_type was NULL takes the item's notify type after the update.
            ContentValues values = new ContentValues();
            values.put(NotifyHistoryTable.NotifyHistoryColumns.userIdColumn, notifyHistory.getUserId());
            values.put(NotifyHistoryTable.NotifyHistoryColumns.idColumn, notifyHistory.getId());
            values.put(NotifyHistoryTable.NotifyHistoryColumns.targetTypeColumn, notifyHistory.getTargetType());
            values.put(NotifyHistoryTable.NotifyHistoryColumns.jsonColumn, notifyHistory.getJson());
            values.put(NotifyHistoryTable.NotifyHistoryColumns.updateTimeColumn, notifyHistory.getUpdateTime());
            values.put(NotifyHistoryTable.NotifyHistoryColumns.useTypeColumn, notifyHistory.getUseType());
            values.put(NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn, notifyHistory.getNotifyType());

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Uses the same four-key condition as findHistory and deleteHistory; the three must
            // stay in step, or saveHistory could pick update for a row that this clause then fails
            // to reach.
            String whereClause =
                    NotifyHistoryTable.NotifyHistoryColumns.userIdColumn + " = ? AND "
                            + NotifyHistoryTable.NotifyHistoryColumns.idColumn + " = ? AND "
                            + NotifyHistoryTable.NotifyHistoryColumns.targetTypeColumn + " = ? AND "
                            + "("+NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn + " = ? OR " + NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn + " IS NULL)";
            // The arguments follow the order of the ? placeholders (user id, id, target type,
            // notify type), and the ints become decimal strings such as "3".
            String[] whereArgs = new String[]{notifyHistory.getUserId(),
                    notifyHistory.getId(),
                    notifyHistory.getTargetType() + "",
                    notifyHistory.getNotifyType()+""};
            // Returns 0, not -1, when no row matches. It can exceed 1 when several rows share the
            // keys, for example a typed row plus a NULL-typed one.
            rowId = !(db instanceof SQLiteDatabase)
                    ? db.update(NotifyHistoryTable.tableName, values, whereClause, whereArgs)
                    : NBSSQLiteInstrumentation.update(db, NotifyHistoryTable.tableName, values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            rowId = -1;
        }
        return rowId;
    }

    /**
     * delete History。
     *
     * @param userId
     * @param id
     * @param targetType
     * @param notifyType
     * @return count of deleted rows, -1 is error
     */
    public int deleteHistory(String userId, String id, int targetType,int notifyType) {
        // Holds the count of deleted rows and stays -1 only if an exception is caught.
        int rowId = -1;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // A NULL notify_type row with the same user, id and target type is deleted along with
            // the typed one, whatever notifyType is passed.
            String whereClause =
                    NotifyHistoryTable.NotifyHistoryColumns.userIdColumn + " = ? AND "
                            + NotifyHistoryTable.NotifyHistoryColumns.idColumn + " = ? AND "
                            + NotifyHistoryTable.NotifyHistoryColumns.targetTypeColumn + " = ? AND "
                            + "("+NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn + " = ? OR " + NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn + " IS NULL)";
            String[] whereArgs = new String[]{userId, id, targetType + "",notifyType + ""};
            // Returns 0 when nothing matches, which lets callers tell "no such row" apart from a
            // failure (-1).
            rowId = !(db instanceof SQLiteDatabase)
                    ? db.delete(NotifyHistoryTable.tableName, whereClause, whereArgs)
                    : NBSSQLiteInstrumentation.delete(db, NotifyHistoryTable.tableName, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            rowId = -1;
        }
        return rowId;
    }

    /**
     * Select history list by userId, sorted by update time ascending。
     *
     * @param userId
     * @return history set
     */
    public List<NotifyHistory> listByUserSorted(String userId, int notifyType) {
        // Same filter, mapping and failure handling as listByUser; only the ORDER BY differs.
        List<NotifyHistory> historyList = new ArrayList<NotifyHistory>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String selection =
                    NotifyHistoryTable.NotifyHistoryColumns.userIdColumn + " = ? AND ("
                            + NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn + " = ? OR " + NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn + " IS NULL)";
            String[] selectionArgs = {userId, notifyType + ""};
            // Sorts by update_time ascending: update times 100, 50 and 300 come back as 50, 100,
            // 300, and SQLite puts any NULL update_time before all of them.
            cursor = !(db instanceof SQLiteDatabase)
                    ? db.query(NotifyHistoryTable.tableName,
                    NotifyHistoryTable.NotifyHistoryColumns.projection,
                    selection,
                    selectionArgs,
                    null, null,
                    NotifyHistoryTable.NotifyHistoryColumns.updateTimeColumn + " asc")
                    : NBSSQLiteInstrumentation.query(db, NotifyHistoryTable.tableName,
                    NotifyHistoryTable.NotifyHistoryColumns.projection,
                    selection,
                    selectionArgs,
                    null, null,
                    NotifyHistoryTable.NotifyHistoryColumns.updateTimeColumn + " asc");

            while (cursor.moveToNext()) {
                NotifyHistory notifyHistory = new NotifyHistory();
                notifyHistory.setUserId(cursor.getString(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.userIdColumn)));
                notifyHistory.setId(cursor.getString(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.idColumn)));
                notifyHistory.setTargetType(cursor.getInt(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.targetTypeColumn)));
                notifyHistory.setJson(cursor.getString(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.jsonColumn)));
                notifyHistory.setUpdateTime(cursor.getLong(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.updateTimeColumn)));
                notifyHistory.setUseType(cursor.getInt(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.useTypeColumn)));
                notifyHistory.setNotifyType(cursor.getInt(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn)));
                historyList.add(notifyHistory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return historyList;
    }

    /**
     * Select History by userId, id
     *
     * @param userId
     * @return history
     */
    public NotifyHistory findHistory(String userId, String id, int targetType,int notifyType) {
        // Stays null when no row matches or when the query throws, and hasHistory reads that as
        // absent.
        NotifyHistory notifyHistory = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String selection =
                    NotifyHistoryTable.NotifyHistoryColumns.userIdColumn + " = ? AND "
                            + NotifyHistoryTable.NotifyHistoryColumns.idColumn + " = ? AND "
                            + NotifyHistoryTable.NotifyHistoryColumns.targetTypeColumn + " = ? AND "
                            + "("+NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn + " = ? OR " + NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn + " IS NULL)";
            String[] selectionArgs = {userId, id, targetType + "", notifyType+""};

            cursor = !(db instanceof SQLiteDatabase)
                    ? db.query(NotifyHistoryTable.tableName,
                    NotifyHistoryTable.NotifyHistoryColumns.projection,
                    selection,
                    selectionArgs,
                    null, null, null)
                    : NBSSQLiteInstrumentation.query(db, NotifyHistoryTable.tableName,
                    NotifyHistoryTable.NotifyHistoryColumns.projection,
                    selection,
                    selectionArgs,
                    null, null, null);

            // A new bean is built for each row and replaces the previous one, so when several rows
            // match, the last row in cursor order is returned.
            while (cursor.moveToNext()) {
                notifyHistory = new NotifyHistory();
                notifyHistory.setUserId(cursor.getString(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.userIdColumn)));
                notifyHistory.setId(cursor.getString(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.idColumn)));
                notifyHistory.setTargetType(cursor.getInt(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.targetTypeColumn)));
                notifyHistory.setJson(cursor.getString(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.jsonColumn)));
                notifyHistory.setUpdateTime(cursor.getLong(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.updateTimeColumn)));
                notifyHistory.setUseType(cursor.getInt(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.useTypeColumn)));
                notifyHistory.setNotifyType(cursor.getInt(cursor.getColumnIndex(NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Example: a NULL-typed row and a type-2 row both match notifyType 2, and whichever SQLite
        // returns last wins, because the query has no ordering.
        return notifyHistory;
    }

    /**
     * save history: update it if it exists, otherwise insert it。
     *
     * @param historyItem
     */
    public void saveHistory(NotifyHistory historyItem) {
        // A null item is ignored without any write or error.
        if (historyItem == null) return;

        // Existence is checked by a separate read before the write, and the four-key match decides
        // between update and insert, so saving the same keys a second time rewrites the row
        // instead of adding another.
        if (hasHistory(historyItem)) {
            updateHistory(historyItem);
        } else {
            insertHistory(historyItem);
        }
    }
}
