package app.downloadcenter.adapter.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

import ui.popup.GsonHelper;

/**
 * The tasks of the download center, kept in their own database by id in the order they were
 * added: found by id, listed, added, paused and removed.
 */
public class DownloadManager2 {

    private static final String DB_NAME = "download_center.db";
    private static final String TABLE = "download_task";

    private static DownloadManager2 instance;

    private final SQLiteOpenHelper dbHelper;

    private DownloadManager2(Context context) {
        dbHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, json TEXT, created INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    /** The task with the id, or null when there is none. */
    public DownloadTask getTask(String id) {
        if (id == null) {
            return null;
        }
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, new String[]{"json"}, "id = ?",
                new String[]{id}, null, null, null);
        try {
            return cursor.moveToFirst() ? GsonHelper.getGson().fromJson(cursor.getString(0), DownloadTask.class) : null;
        } finally {
            cursor.close();
        }
    }

    /** All tasks, oldest first. */
    public List<DownloadTask> getTasks() {
        List<DownloadTask> tasks = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, new String[]{"json"}, null, null,
                null, null, "created ASC");
        try {
            while (cursor.moveToNext()) {
                tasks.add(GsonHelper.getGson().fromJson(cursor.getString(0), DownloadTask.class));
            }
        } finally {
            cursor.close();
        }
        return tasks;
    }

    /** Keeps the task, replacing the one with its id (which keeps its place in the list). */
    public void addTask(DownloadTask task) {
        DownloadTask old = getTask(task.getId());
        ContentValues values = new ContentValues();
        values.put("id", task.getId());
        values.put("json", GsonHelper.getGson().toJson(task));
        if (old == null) {
            values.put("created", System.currentTimeMillis());
            dbHelper.getWritableDatabase().insert(TABLE, null, values);
        } else {
            dbHelper.getWritableDatabase().update(TABLE, values, "id = ?", new String[]{task.getId()});
        }
    }

    /** Marks the kept task paused. */
    public void stopTask(DownloadTask task) {
        DownloadTask stored = getTask(task.getId());
        if (stored != null && stored.getDownloadState() != DownloadState.FINISHED) {
            stored.setDownloadState(DownloadState.PAUSE);
            addTask(stored);
        }
        task.setDownloadState(stored == null ? task.getDownloadState() : stored.getDownloadState());
    }

    public void removeTask(DownloadTask task) {
        dbHelper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{task.getId()});
    }
}
