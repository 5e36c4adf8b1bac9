/*
 * Stores upload records in one SQLite table keyed by upid. saveUpload writes a whole row,
 * updateCompleted and deleteUpload change a row by id, queryUploadFiles lists one type newest
 * first, and getFilePath reads the saved local path. All callers share one instance built on the
 * application context.
 */
package app.common.cloud.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.upload.entity.UploadFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The uploads kept on the device, by upload id: their title, author, time, target address, state
 * (completed: 0 not finished, 1 done, 2 failed), type and local file. Reached through getInstance.
 */
public class UploadManager extends SQLiteOpenHelper {

    public static final String TABLE = "cloud_upload";

    /**
     * Built on the application context rather than the caller's, so it keeps no screen alive.
     */
    private static UploadManager instance;

    public static synchronized UploadManager getInstance(Context context) {
        if (instance == null) {
            instance = new UploadManager(context.getApplicationContext());
        }
        return instance;
    }

    private UploadManager(Context context) {
        // The database file name and schema version 1; onCreate runs only when the database does
        // not exist yet.
        super(context, "cloud_upload.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // upid is the primary key, which the replace in saveUpload relies on to overwrite a row.
        db.execSQL("CREATE TABLE " + TABLE + " (upid TEXT PRIMARY KEY, title TEXT, author TEXT, "
                + "upload_time INTEGER, upload_url TEXT, completed INTEGER, type INTEGER, path TEXT)");
    }

    /**
     * No step runs on a version change; the existing table is left as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<UploadFileInfo> queryUploadFiles(int type) {
        List<UploadFileInfo> list = new ArrayList<UploadFileInfo>();
        // Filters by the stored type and sorts by upload_time descending: uploads at times 100 and
        // 200 come back as 200, then 100.
        Cursor cursor = getReadableDatabase().query(TABLE, null, "type = ?",
                new String[]{String.valueOf(type)}, null, null, "upload_time DESC");
        try {
            while (cursor.moveToNext()) {
                // type and path are not copied into the info object; the path is read separately
                // through getFilePath.
                UploadFileInfo info = new UploadFileInfo();
                info.setUpid(cursor.getString(cursor.getColumnIndex("upid")));
                info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                info.setAutor(cursor.getString(cursor.getColumnIndex("author")));
                info.setUploadTime(cursor.getLong(cursor.getColumnIndex("upload_time")));
                info.setUploadUrl(cursor.getString(cursor.getColumnIndex("upload_url")));
                info.setCompleted(cursor.getInt(cursor.getColumnIndex("completed")));
                list.add(info);
            }
        } finally {
            // Closed in finally, so a failing column read still releases the cursor.
            cursor.close();
        }
        return list;
    }

    /** Keeps the upload (replacing one with its id) with its type and local file. */
    public void saveUpload(UploadFileInfo info, int type, String path) {
        ContentValues values = new ContentValues();
        values.put("upid", info.getUpid());
        values.put("title", info.getTitle());
        values.put("author", info.getAutor());
        values.put("upload_time", info.getUploadTime());
        values.put("upload_url", info.getUploadUrl());
        values.put("completed", info.getCompleted());
        values.put("type", type);
        values.put("path", path);
        // replace removes any row with the same upid and inserts this one, so saving twice leaves
        // one record with the latest values.
        getWritableDatabase().replace(TABLE, null, values);
    }

    public void updateCompleted(String upid, int completed) {
        ContentValues values = new ContentValues();
        values.put("completed", completed);
        // Changes only the completed column; an unknown upid matches no row and raises nothing.
        getWritableDatabase().update(TABLE, values, "upid = ?", new String[]{upid});
    }

    /** The local file of the upload, or null. */
    public String getFilePath(String upid) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"path"}, "upid = ?",
                new String[]{upid}, null, null, null);
        try {
            // Reads the first row only; at most one can exist, since upid is the key.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void deleteUpload(String upid) {
        // Removes the record only; the file at its saved path is left untouched here.
        getWritableDatabase().delete(TABLE, "upid = ?", new String[]{upid});
    }
}
