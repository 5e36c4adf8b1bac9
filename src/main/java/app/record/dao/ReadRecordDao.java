/*
 * A singleton DAO over one table in the CacheHelper database. The table is created on the first
 * getInstance if it does not exist yet. Every read goes through the private query, which orders
 * rows by time, newest first. Lookups that expect one record take the first row of that list.
 * insert and update write every field except the id, and insert copies the new id back onto the
 * record. Public reads and writes are synchronized on the single instance.
 */
package app.record.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.record.ReadRecord;
import app.storage.CacheHelper;

/**
 * The reading and search records, in the cache database: a record is found by its type and its
 * content (the key or the searched text), or by resource id and searched text.
 */
public class ReadRecordDao {
    public static final String TABLE = "read_record";

    /**
     * Created lazily in getInstance. The CREATE TABLE runs on whichever thread makes that first
     * call.
     */
    private static ReadRecordDao instance;
    private final CacheHelper helper;

    private ReadRecordDao(Context context) {
        helper = CacheHelper.getInstance(context);
        helper.getWritableDb().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (_id integer primary key autoincrement, resourceId integer, type integer, time integer,"
                + " readTime integer, count integer, readCount integer, content text, searchContent text)");
    }

    public static synchronized ReadRecordDao getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton never holds on to the Activity that
            // first asked for it.
            instance = new ReadRecordDao(context.getApplicationContext());
        }
        return instance;
    }

    public ReadRecord findRecord(int type, String content) {
        // String.valueOf on a null content gives the text "null". So a null content matches only
        // rows whose content is that text, never rows where content is SQL NULL.
        return first("type = ? AND content = ?", new String[]{String.valueOf(type), String.valueOf(content)});
    }

    public ReadRecord find(int resourceId, String searchContent) {
        // The same conversion as findRecord applies: a null searchContent is matched as the text
        // "null".
        return first("resourceId = ? AND searchContent = ?", new String[]{String.valueOf(resourceId), String.valueOf(searchContent)});
    }

    /** The record of a topic read from a search with the given text. */
    public ReadRecord query(int resourceId, String searchContent) {
        return find(resourceId, searchContent);
    }

    /** The records of one type, the latest first. */
    public List<ReadRecord> queryByType(int type) {
        // Returns an empty list, never null, when no row has the type.
        return query("type = ?", new String[]{String.valueOf(type)});
    }

    /** Removes every record of the type. */
    public synchronized int deleteByType(int type) {
        // Returns the number of rows removed, which is 0 when none had the type.
        return helper.getWritableDb().delete(TABLE, "type = ?", new String[]{String.valueOf(type)});
    }

    public synchronized long insert(ReadRecord record) {
        // toValues leaves _id out, so SQLite assigns the next autoincrement id. Android's insert
        // returns -1 on failure, and that value is then stored on the record.
        long id = helper.getWritableDb().insert(TABLE, null, toValues(record));
        record.setId(id);
        return id;
    }

    public synchronized int update(ReadRecord record) {
        // Matches by _id only. A record that was never inserted still has id 0, which matches no
        // row because autoincrement ids start at 1, so this returns 0.
        return helper.getWritableDb().update(TABLE, toValues(record), "_id = ?", new String[]{String.valueOf(record.getId())});
    }

    private ReadRecord first(String selection, String[] args) {
        List<ReadRecord> list = query(selection, args);
        // Because the rows come ordered by time DESC, this is the newest match when several rows
        // share the key. It is null when none match.
        return list.isEmpty() ? null : list.get(0);
    }

    private synchronized List<ReadRecord> query(String selection, String[] args) {
        List<ReadRecord> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDb();
        // Null columns selects every column. The getColumnIndex lookups below then find all nine.
        Cursor cursor = db.query(TABLE, null, selection, args, null, null, "time DESC");
        try {
            while (cursor.moveToNext()) {
                ReadRecord record = new ReadRecord();
                record.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                record.setResourceId(cursor.getInt(cursor.getColumnIndex("resourceId")));
                record.setType(cursor.getInt(cursor.getColumnIndex("type")));
                record.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                record.setReadTime(cursor.getLong(cursor.getColumnIndex("readTime")));
                record.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                record.setReadCount(cursor.getInt(cursor.getColumnIndex("readCount")));
                record.setContent(cursor.getString(cursor.getColumnIndex("content")));
                record.setSearchContent(cursor.getString(cursor.getColumnIndex("searchContent")));
                list.add(record);
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        return list;
    }

    /**
     * Writes all eight data columns, including nulls for content or searchContent, so update
     * overwrites every stored field with the record's current values.
     */
    private static ContentValues toValues(ReadRecord record) {
        ContentValues values = new ContentValues();
        values.put("resourceId", record.getResourceId());
        values.put("type", record.getType());
        values.put("time", record.getTime());
        values.put("readTime", record.getReadTime());
        values.put("count", record.getCount());
        values.put("readCount", record.getReadCount());
        values.put("content", record.getContent());
        values.put("searchContent", record.getSearchContent());
        return values;
    }
}
