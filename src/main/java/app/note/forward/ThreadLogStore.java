/*
 * Saves, lists and deletes thread dump records in a table of the cache database, reached through
 * BaseCacheDao's dbHelper. The constructor asks CacheHelper to create the table from
 * ThreadLogTable's column description. Reads go back through ThreadLogMapper, which turns each
 * cursor row into a ThreadLog. Records are deleted by their own id column, not the _id used for
 * ordering.
 */
package app.note.forward;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.List;

import app.dao.BaseCacheDao;
import app.storage.BaseTable;
import app.storage.CacheHelper;
import app.storage.CursorRowMapper;

import com.elnoren.mobile.note.bean.ThreadLog;

/**
 * The thread dumps sampled for diagnosis, kept in the cache database in the order they were
 * taken until they are pruned.
 */
public class ThreadLogStore extends BaseCacheDao {

    public static final String TABLE = "tb_thread_log";

    public static ThreadLogStore instance;

    public ThreadLogStore(Context context) {
        super(context);
        // Runs on every construction, before any save or read, so the table is in place when
        // getInstance hands out the store.
        CacheHelper.createTable(dbHelper.getWritableDb(), new ThreadLogTable(), TABLE);
    }

    public static synchronized ThreadLogStore getInstance(Context context) {
        if (instance == null) {
            instance = new ThreadLogStore(context.getApplicationContext());
        }
        return instance;
    }

    public void save(ThreadLog log) {
        ContentValues values = new ContentValues();
        values.put("id", log.getId());
        values.put("puid", log.getPuid());
        values.put("msg", log.getMsg());
        values.put("create_time", log.getCreateTime());
        // The insert result is not returned, and nothing here checks for an existing id.
        dbHelper.getWritableDb().insert(TABLE, null, values);
    }

    /** Every stored dump, oldest first. */
    public List<ThreadLog> getAll() {
        SQLiteDatabase db = dbHelper.getReadableDb();
        // Sorted by _id, not by create_time.
        Cursor cursor = db.query(TABLE, null, null, null, null, null, "_id ASC");
        return query(cursor, new ThreadLogMapper());
    }

    public int delete(String id) {
        // Returns the number of rows removed; every row carrying that id is deleted.
        return dbHelper.getWritableDb().delete(TABLE, "id = ?", new String[]{id});
    }

    static class ThreadLogTable extends BaseTable {
        @Override
        public String getTableName() {
            return TABLE;
        }

        @Override
        public String[] getColumnNames() {
            // Must stay index-aligned with getColumnTypes and with the keys used in save and
            // ThreadLogMapper.
            return new String[]{"id", "puid", "msg", "create_time"};
        }

        @Override
        public String[] getColumnTypes() {
            return new String[]{" text", " text", " text", " integer"};
        }

        @Override
        public String[] getColumnDefaults() {
            return null;
        }
    }

    static class ThreadLogMapper extends CursorRowMapper<ThreadLog> {
        @Override
        public ThreadLog mapRow(Cursor cursor) throws SQLiteException {
            ThreadLog log = new ThreadLog();
            log.setId(getString(cursor, "id"));
            log.setPuid(getString(cursor, "puid"));
            log.setMsg(getString(cursor, "msg"));
            log.setCreateTime(getLong(cursor, "create_time"));
            return log;
        }
    }
}
