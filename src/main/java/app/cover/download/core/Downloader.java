/*
 * Tracks downloads as futures by id, in a map shared across all instances, and keeps their records
 * in a preferences file that init opens. removeDownload cancels first, then drops the record, then
 * deletes the folder, so a running task is stopped before its files go.
 */
package app.cover.download.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import app.config.AppPaths;

/**
 * The book downloads: the running ones by id, and the saved record of each download. Cancelling
 * stops a running download; removing also forgets its record and deletes its download folder
 * (AppPaths.DOWNLOAD_DIR/id).
 */
public class Downloader {

    private static final Map<String, Future<?>> RUNNING = new ConcurrentHashMap<>();

    private SharedPreferences records;

    public void init(Context context) {
        records = context.getApplicationContext().getSharedPreferences("book_downloads", Context.MODE_PRIVATE);
    }

    public void cancelDownload(String id) {
        Future<?> task = RUNNING.remove(id);
        if (task != null) {
            // cancel(true) also interrupts the task's thread if it is running.
            task.cancel(true);
        }
    }

    public void removeDownload(String id) {
        cancelDownload(id);
        // Before init there is no record file, so only the cancel and the folder deletion happen.
        if (records != null) {
            records.edit().remove(id).apply();
        }
        deleteAll(new File(AppPaths.DOWNLOAD_DIR, String.valueOf(id)));
    }

    private static void deleteAll(File file) {
        // listFiles is null for a plain file or a missing path, which ends the recursion; children
        // go first because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
