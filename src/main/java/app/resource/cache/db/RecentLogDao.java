/*
 * Keeps a per-user list of recently used resource records in one SQLite table, with each record
 * keyed by user, catalogue and resource key. Every read goes through select, which always applies
 * ORDER, so any list comes back with pinned records first, then by falling order number, then by
 * latest update time. Writes replace a record by deleting its key and inserting it again.
 * nextOrderNumber gives the number that sorts a new record above the user's others. The
 * constructor creates the table, so the one instance shared through getInstance and its aliases is
 * ready before any query runs.
 */
package app.resource.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.AccountManager;

import java.util.List;

import app.dao.BaseCacheDao;
import app.storage.CacheHelper;

/**
 * 最近使用的资源记录 (每个用户一份): 按 (用户, 分类, 资源 key) 存取, 置顶的在前, 其余按顺序号。
 * 表结构同首页资源表 (HomeResourceTable), 表名 tb_recent_log; top_sign 为置顶标记。
 */
public class RecentLogDao extends BaseCacheDao {

    public static final String TABLE = "tb_recent_log";
    /**
     * The three placeholders are filled in the order user, catalogue, key by every caller in this
     * class.
     */
    public static final String KEY_WHERE = "user_id = ? AND cataid = ? AND resource_key = ?";
    /**
     * All three keys sort descending: a record with top_sign 1 comes before any with 0, among
     * equal signs order_number 9 comes before 8, and remaining ties go to the newer update_time.
     */
    public static final String ORDER = "top_sign DESC, order_number DESC, update_time DESC";

    /**
     * The shared object that getInstance sets lazily; building one with the constructor does not
     * set it, so such an object is separate from this one.
     */
    public static RecentLogDao instance;

    public RecentLogDao(Context context) {
        super(context);
        prepare();
    }

    public static synchronized RecentLogDao getInstance(Context context) {
        if (instance == null) {
            // The application context is preferred so the long-lived singleton does not hold on to
            // an activity; the passed context is used only when that call returns null.
            instance = new RecentLogDao(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static RecentLogDao from(Context context) {
        return getInstance(context);
    }

    public static RecentLogDao getDao(Context context) {
        return getInstance(context);
    }

    /** Makes the table when it is missing. */
    public void prepare() {
        // The new table takes the column layout of HomeResourceTable under this class's own table
        // name.
        CacheHelper.createTable(dbHelper.getWritableDb(), new HomeResourceTable(), TABLE);
    }

    /**
     * Maps the record's fields onto the column names that KEY_WHERE and the queries use; every
     * column is written, so a save replaces all of a row's data.
     */
    public ContentValues toValues(ResourceLog log) {
        ContentValues values = new ContentValues();
        values.put("user_id", log.getUserId());
        values.put("cataid", log.getCataid());
        values.put("resource_key", log.getKey());
        values.put("resource_json", log.getResourceJson());
        values.put("update_time", log.getUpdateTime());
        values.put("top_sign", log.getTopSign());
        values.put("order_number", log.getOrderNumber());
        values.put("record_count", log.getRecordCount());
        return values;
    }

    public List<ResourceLog> select(String where, String[] args, String limit) {
        // Every list shares ORDER; limit is SQLite LIMIT text, with null meaning no limit, and the
        // rows are turned into records by ResourceLogDao's mapper.
        Cursor cursor = dbHelper.getReadableDb().query(TABLE, null, where, args, null, null, ORDER, limit);
        return query(cursor, ResourceLogDao.MAPPER);
    }

    // ---------------- one record ----------------

    public ResourceLog find(String userId, String cataid, String key) {
        // Limit "1" together with ORDER means that when several rows share the key, the one that
        // sorts first is returned; the result is null when none match.
        List<ResourceLog> list = select(KEY_WHERE, new String[]{userId, cataid, key}, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public ResourceLog findLog(String userId, String cataid, String key) {
        return find(userId, cataid, key);
    }

    public ResourceLog getLog(String userId, String cataid, String key) {
        return find(userId, cataid, key);
    }

    /**
     * Inserts the record or replaces the one with its user, catalogue and key.
     */
    public boolean save(ResourceLog log) {
        if (log == null) {
            return false;
        }
        SQLiteDatabase db = dbHelper.getWritableDb();
        // Deleting first removes every row with this key, so after a successful save the key has
        // exactly one row.
        db.delete(TABLE, KEY_WHERE, new String[]{log.getUserId(), log.getCataid(), log.getKey()});
        // SQLiteDatabase.insert returns -1 on failure, so the result is true only when a row was
        // written.
        return db.insert(TABLE, null, toValues(log)) != -1;
    }

    public boolean insert(ResourceLog log) {
        return save(log);
    }

    public boolean insertLog(ResourceLog log) {
        return save(log);
    }

    public boolean updateLog(ResourceLog log) {
        return save(log);
    }

    public int delete(String userId, String cataid, String key) {
        return dbHelper.getWritableDb().delete(TABLE, KEY_WHERE, new String[]{userId, cataid, key});
    }

    public int deleteRecord(String userId, String cataid, String key) {
        return delete(userId, cataid, key);
    }

    public int deleteLog(String userId, String cataid, String key) {
        return delete(userId, cataid, key);
    }

    // ---------------- lists ----------------

    public List<ResourceLog> queryAll(String userId) {
        // Returns all of the user's records in ORDER, with no limit.
        return select("user_id = ?", new String[]{userId}, null);
    }

    public List<ResourceLog> queryAllLogs(String userId) {
        return queryAll(userId);
    }

    public List<ResourceLog> queryRecords(String userId) {
        return queryAll(userId);
    }

    public List<ResourceLog> getAllLogs() {
        return select(null, null, null);
    }

    /** The first limit records of the user. */
    public List<ResourceLog> queryRecords(String userId, int limit) {
        // A limit of 0 or less becomes null and returns every record rather than none; a limit of
        // 5 becomes "5".
        return select("user_id = ?", new String[]{userId}, limit > 0 ? String.valueOf(limit) : null);
    }

    public List<ResourceLog> queryRecentLogs(String userId, int limit) {
        return queryRecords(userId, limit);
    }

    public List<ResourceLog> queryOrderedRecords(String userId, int limit) {
        return queryRecords(userId, limit);
    }

    /** The records of one catalogue; 0 or less for all. */
    public List<ResourceLog> getLogsByCategory(String userId, int cataid) {
        if (cataid <= 0) {
            return queryAll(userId);
        }
        // The number is bound as its decimal text, so 3 is sent as "3".
        return select("user_id = ? AND cataid = ?", new String[]{userId, String.valueOf(cataid)}, null);
    }

    public List<ResourceLog> queryTopRecords(String userId) {
        // Only rows whose top_sign is exactly 1 count as pinned here, while ORDER sorts on
        // whatever value is stored.
        return select("user_id = ? AND top_sign = 1", new String[]{userId}, null);
    }

    public List<ResourceLog> getTopLogs(String userId) {
        return queryTopRecords(userId);
    }

    /** At most limit of the user's pinned records, skipping the first offset, in list order. */
    public List<ResourceLog> queryByTopSign(String userId, int limit, int offset) {
        // SQLite reads "offset,count" as "skip offset rows, then take count rows"; offset 10 and
        // limit 5 give "10,5", which returns pinned rows 11 to 15.
        return select("user_id = ? AND top_sign = 1", new String[]{userId}, offset + "," + limit);
    }

    public boolean hasRecords() {
        // Counts the rows of every user, not of one user.
        Cursor cursor = dbHelper.getReadableDb().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** The largest order number of the user's records, 0 when there is none. */
    public int getMaxOrderNumber(String userId) {
        Cursor cursor = dbHelper.getReadableDb().rawQuery("SELECT MAX(order_number) FROM " + TABLE + " WHERE user_id = ?", new String[]{userId});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The order number that puts a new record first. */
    public int nextOrderNumber(String userId) {
        // If the largest order number is 7, this gives 8, which sorts above every unpinned record
        // of the user under ORDER; with no records it gives 1.
        return getMaxOrderNumber(userId) + 1;
    }

    // ---------------- many records ----------------

    /** Sets the pin mark of all the user's records. */
    public int updateFlag(String userId, int topSign) {
        ContentValues values = new ContentValues();
        values.put("top_sign", topSign);
        // Returns the number of rows changed; topSign 0, for example, unpins all of the user's
        // records at once.
        return dbHelper.getWritableDb().update(TABLE, values, "user_id = ?", new String[]{userId});
    }

    public int resetFlag(String userId, int topSign) {
        return updateFlag(userId, topSign);
    }

    public int updateOrderState(String userId, int topSign) {
        return updateFlag(userId, topSign);
    }

    /** Replaces all records of the users in the list by the list, in one transaction. */
    public void replaceAll(List<ResourceLog> logs) {
        if (logs == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDb();
        db.beginTransaction();
        try {
            for (ResourceLog log : logs) {
                // All the deletes run before any insert, so a delete for one user cannot wipe a
                // record already inserted for that user; a user who appears twice is just deleted
                // twice.
                db.delete(TABLE, "user_id = ?", new String[]{log.getUserId()});
            }
            for (ResourceLog log : logs) {
                // The insert result is ignored, so a row that fails to insert does not stop the
                // other inserts or the commit.
                db.insert(TABLE, null, toValues(log));
            }
            // Without this mark, endTransaction rolls back every delete and insert; an exception
            // in either loop skips the mark and so undoes the whole replacement.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void saveRecords(List<ResourceLog> logs) {
        if (logs == null) {
            return;
        }
        for (ResourceLog log : logs) {
            // Each save runs on its own, outside any shared transaction; null entries are passed
            // over because save returns false for them.
            save(log);
        }
    }

    public int deleteAll(String userId) {
        return dbHelper.getWritableDb().delete(TABLE, "user_id = ?", new String[]{userId});
    }

    /** The user's records of one catalogue. */
    public int deleteAll(String userId, int cataid) {
        // The catalogue is bound as text, and the user's records in other catalogues stay.
        return dbHelper.getWritableDb().delete(TABLE, "user_id = ? AND cataid = ?", new String[]{userId, String.valueOf(cataid)});
    }

    public int clear() {
        // Removes the rows of every user.
        return dbHelper.getWritableDb().delete(TABLE, null, null);
    }

    public int clearAll() {
        return clear();
    }

    public int cleanUp() {
        return clear();
    }

    /** The records of the current account. */
    public int clearUser() {
        // Uses the uid of whichever account AccountManager reports as current at the moment of the
        // call.
        return deleteAll(AccountManager.getInstance().getCurrentAccount().getUid());
    }
}
