/*
 * Keeps one instance holding the application context. On remove it asks the download center for
 * the task under the ssid and has it removed; a book with no task is left alone.
 */
package app.cover.download.manager;

import android.content.Context;

import app.downloadcenter.adapter.manager.DownloadManager2;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

/**
 * Removes a shelf book's download (kept in the download center under the book's ssid).
 */
public class DownloadManagerHelper {

    private static DownloadManagerHelper instance;

    private final Context context;

    private DownloadManagerHelper(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManagerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManagerHelper(context);
        }
        return instance;
    }

    /** Stops the book's download if it runs and forgets it. */
    public void remove(String ssid) {
        DownloadManager2 manager = DownloadManager2.getInstance(context);
        DownloadTask task = manager.getTask(ssid);
        if (task != null) {
            manager.removeTask(task);
        }
    }
}
