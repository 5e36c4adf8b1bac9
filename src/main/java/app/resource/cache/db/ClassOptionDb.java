/*
 * Stores operation log entries in the ppt_log table, one row each, holding the user, the upload's
 * uniqueId, the log text and the insert time. saveRecord and insert add rows. queryUniqueIds lists
 * the groups, and queryOptions reads one user's entries of a group by mapping rows through MAPPER.
 */
package app.resource.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.dao.BaseCacheDao;
import app.storage.CacheHelper;
import app.storage.RowMapper;

import com.elnoren.mobile.misavio.model.IClassOption;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for ppt_log: the operation logs waiting for upload, one row per entry, grouped by the
 * uniqueId of one upload.
 */
public class ClassOptionDb extends BaseCacheDao {

    public static final RowMapper<IClassOption> MAPPER = new ClassOptionMapper();

    public ClassOptionDb(Context context) {
        super(context);
        // Runs CacheHelper.createTable for ppt_log on every construction, before any insert or
        // query.
        CacheHelper.createTable(dbHelper.getWritableDb(), new PptLogTable(), PptLogTable.TABLE_NAME);
    }

    public long insert(IClassOption option) {
        ContentValues values = new ContentValues();
        values.put(PptLogTable.COLUMN_USER_ID, option.getUserId());
        values.put(PptLogTable.COLUMN_UNIQUE_ID, option.getUniqueId());
        values.put(PptLogTable.COLUMN_LOG_DATA, option.getLogData());
        values.put(PptLogTable.COLUMN_INSERT_TIME, option.getInsertTime());
        return dbHelper.getWritableDb().insert(PptLogTable.TABLE_NAME, null, values);
    }

    /**
     * Records the user under uniqueId with the current time and no log data, so the id is among
     * those queryUniqueIds returns until its entries are uploaded.
     */
    public long saveRecord(String userId, String uniqueId) {
        IClassOption option = new IClassOption();
        option.setUserId(userId);
        option.setUniqueId(uniqueId);
        // The empty log text marks this row as a record. queryOptions returns it too, together
        // with the other entries of the same user and uniqueId.
        option.setLogData("");
        option.setInsertTime(System.currentTimeMillis());
        return insert(option);
    }

    /** The uniqueIds that have entries, oldest first. */
    public List<String> queryUniqueIds() {
        SQLiteDatabase db = dbHelper.getReadableDb();
        // Groups the rows of all users by uniqueId and orders the groups by their earliest
        // insertTime. For example, rows (A, 5), (B, 3) and (A, 1) give A, whose first time is 1,
        // then B at 3.
        Cursor cursor = db.rawQuery("SELECT " + PptLogTable.COLUMN_UNIQUE_ID + ", MIN(" + PptLogTable.COLUMN_INSERT_TIME
                + ") AS first_time FROM " + PptLogTable.TABLE_NAME + " GROUP BY " + PptLogTable.COLUMN_UNIQUE_ID
                + " ORDER BY first_time", null);
        List<String> ids = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    /** The entries of the user under uniqueId, in the order they were inserted. */
    public List<IClassOption> queryOptions(String userId, String uniqueId) {
        SQLiteDatabase db = dbHelper.getReadableDb();
        // Both values are bound as arguments; rows with an equal insertTime come back in no set
        // order.
        Cursor cursor = db.rawQuery("SELECT * FROM " + PptLogTable.TABLE_NAME + " WHERE " + PptLogTable.COLUMN_USER_ID
                + " = ? AND " + PptLogTable.COLUMN_UNIQUE_ID + " = ? ORDER BY " + PptLogTable.COLUMN_INSERT_TIME,
                new String[]{userId, uniqueId});
        return query(cursor, MAPPER);
    }
}
