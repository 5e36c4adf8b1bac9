/*
 * Stores one play record per video in a table of the shared cache database and reads them back
 * newest first, a page at a time. A single instance, built from the application context, creates
 * the table on first use. Writes go through synchronized methods, and reads always close their
 * cursor. Saving stamps the current time, which both orders the list and moves a replayed video to
 * the front.
 */
package app.cover.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.video.document.VideoPlayRecordInfo;

import java.util.ArrayList;
import java.util.List;

import app.storage.CacheHelper;

/**
 * The open-course play records, in the cache database, the latest first.
 */
public class PlayRecordDao {
    public static final String TABLE = "video_play_record";

    private static PlayRecordDao instance;
    private final CacheHelper helper;

    private PlayRecordDao(Context context) {
        helper = CacheHelper.getInstance(context);
        // IF NOT EXISTS makes this a no-op after the first run; videoId being the primary key is
        // what lets a save replace the earlier row.
        helper.getWritableDb().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (videoId text primary key, videoName text, cover text, playTime integer, updateTime integer)");
    }

    public static synchronized PlayRecordDao getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton holds no activity.
            instance = new PlayRecordDao(context.getApplicationContext());
        }
        return instance;
    }

    /** One page (0-based index) of at most pageSize records. */
    public List<VideoPlayRecordInfo> getRecords(int pageSize, int pageIndex) {
        List<VideoPlayRecordInfo> records = new ArrayList<>();
        // The limit is offset,count: page 2 of size 20 becomes "40,20", the 41st to 60th newest
        // records.
        Cursor cursor = helper.getReadableDb().query(TABLE, null, null, null, null, null, "updateTime DESC",
                (pageIndex * pageSize) + "," + pageSize);
        try {
            while (cursor.moveToNext()) {
                records.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    /** The record of the video, or null when it has none. */
    public VideoPlayRecordInfo getRecord(String videoId) {
        Cursor cursor = helper.getReadableDb().query(TABLE, null, "videoId = ?", new String[]{videoId}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return read(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Stores the record, replacing the earlier one of the same video; its time becomes now. */
    public synchronized long saveRecord(VideoPlayRecordInfo record) {
        record.setUpdateTime(System.currentTimeMillis());
        ContentValues values = new ContentValues();
        values.put("videoId", record.getVideoId());
        values.put("videoName", record.getVideoName());
        values.put("cover", record.getCover());
        values.put("playTime", record.getPlayTime());
        values.put("updateTime", record.getUpdateTime());
        // CONFLICT_REPLACE drops any row with the same videoId and inserts this one; the result is
        // the new row id, or -1 on failure.
        return helper.getWritableDb().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized int removeRecord(String videoId) {
        // Returns the number of rows deleted, which is 0 when the video had no record.
        return helper.getWritableDb().delete(TABLE, "videoId = ?", new String[]{videoId});
    }

    private static VideoPlayRecordInfo read(Cursor cursor) {
        VideoPlayRecordInfo record = new VideoPlayRecordInfo();
        // The query selects every column, so each name here is found and getColumnIndex never
        // gives -1.
        record.setVideoId(cursor.getString(cursor.getColumnIndex("videoId")));
        record.setVideoName(cursor.getString(cursor.getColumnIndex("videoName")));
        record.setCover(cursor.getString(cursor.getColumnIndex("cover")));
        record.setPlayTime(cursor.getInt(cursor.getColumnIndex("playTime")));
        record.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updateTime")));
        return record;
    }
}
