/*
 * Stores one play record per video in a local SQLite table keyed by video_id, through a single
 * process-wide helper from getInstance. findBean reads a record into a bean, insert writes a whole
 * bean, and updateRecord changes the playback columns of one video or adds its row. Every access
 * method is synchronized on the shared instance, so reads and writes from different threads run
 * one at a time.
 */
package app.core.video.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.video.database.SSVideoPlayListBean;

/**
 * 本地的视频播放记录（每个视频一行），记着上次播放到的位置
 */
public class VideoDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "video_play_record.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "tb_video_play_record";

    /**
     * Created lazily under the class lock in getInstance and never set back to null.
     */
    private static VideoDatabaseHelper instance;

    private VideoDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized VideoDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context lets the helper outlive whichever screen first asks for it.
            instance = new VideoDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (video_id TEXT PRIMARY KEY, series_id TEXT, video_name TEXT,"
                + " file_name TEXT, video_type INTEGER, current_play_time INTEGER, last_progress INTEGER, drag_flag INTEGER,"
                + " watched INTEGER, downloaded INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, with all saved positions, and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * The record of the video, or null when it has none.
     */
    public synchronized SSVideoPlayListBean findBean(String videoId) {
        if (videoId == null) {
            return null;
        }
        // video_id is the primary key, so at most one row matches.
        Cursor cursor = getReadableDatabase().query(TABLE, null, "video_id=?", new String[]{videoId}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            SSVideoPlayListBean bean = new SSVideoPlayListBean();
            // The watched and downloaded columns are not copied into the bean.
            bean.setStrVideoId(cursor.getString(cursor.getColumnIndex("video_id")));
            bean.setStrSeriesId(cursor.getString(cursor.getColumnIndex("series_id")));
            bean.setStrVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
            bean.setStrVideoFileName(cursor.getString(cursor.getColumnIndex("file_name")));
            bean.setnVideoType(cursor.getInt(cursor.getColumnIndex("video_type")));
            bean.setnCurrentPlayTime(cursor.getInt(cursor.getColumnIndex("current_play_time")));
            bean.setLastProgress(cursor.getInt(cursor.getColumnIndex("last_progress")));
            bean.setDragFlag(cursor.getInt(cursor.getColumnIndex("drag_flag")));
            return bean;
        } finally {
            cursor.close();
        }
    }

    public synchronized long insert(SSVideoPlayListBean bean) {
        ContentValues values = new ContentValues();
        values.put("video_id", bean.getStrVideoId());
        values.put("series_id", bean.getStrSeriesId());
        values.put("video_name", bean.getStrVideoName());
        values.put("file_name", bean.getStrVideoFileName());
        values.put("video_type", bean.getnVideoType());
        values.put("current_play_time", bean.getnCurrentPlayTime());
        values.put("last_progress", bean.getLastProgress());
        values.put("drag_flag", bean.getDragFlag());
        // REPLACE deletes an existing row with the same video_id and writes a new one, so the
        // columns absent from values, watched and downloaded, end up empty.
        return getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Stores the play time and position of the video (adding its row when it has none); the other
     * values are kept as the caller gives them.
     */
    public synchronized void updateRecord(String videoId, int currentPlayTime, int lastProgress, int dragFlag,
                                          int watched, int downloaded, String videoName) {
        ContentValues values = new ContentValues();
        values.put("current_play_time", currentPlayTime);
        values.put("last_progress", lastProgress);
        values.put("drag_flag", dragFlag);
        values.put("watched", watched);
        values.put("downloaded", downloaded);
        values.put("video_name", videoName);
        SQLiteDatabase db = getWritableDatabase();
        // Update comes first; when no row has this id, the same values plus video_id are inserted,
        // so series_id, file_name and video_type stay empty on a row created here.
        if (db.update(TABLE, values, "video_id=?", new String[]{videoId}) == 0) {
            values.put("video_id", videoId);
            db.insert(TABLE, null, values);
        }
    }
}
