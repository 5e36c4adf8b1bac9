/*
 * Wraps the download center for the shelf. init stores the application context and also
 * initialises the shelf-side DownloadManager2, and it must come before any other call, because
 * every method reaches the center's manager through that context. A new download becomes a task
 * whose id is the ssid, so later lookups, restarts and stops by ssid find it.
 */
package app.cover.download.task;

import android.content.Context;

import app.cover.download.DownloadManager2;

import app.downloadcenter.adapter.listener.DownloadListener;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

/**
 * Starts and stops the shelf's book downloads, which the download center keeps under the book's
 * ssid.
 */
public class DownloadHelper {

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Passing the same context lets DownloadManager2 find tasks and bind views.
        DownloadManager2.init(context);
    }

    private app.downloadcenter.adapter.manager.DownloadManager2 manager() {
        return app.downloadcenter.adapter.manager.DownloadManager2.getInstance(context);
    }

    /** Goes on with the book's download from what it has; false when it was never started. */
    public boolean start(String ssid) {
        DownloadTask task = manager().getTask(ssid);
        if (task == null) {
            return false;
        }
        manager().startDownload(task);
        return true;
    }

    /**
     * Starts the download of the book's file from url into the folder, kept under the ssid; the
     * listener hears its events.
     */
    public void start(String ssid, String url, String folder, String fileName, DownloadListener listener) {
        DownloadTask task = new DownloadTask();
        task.setId(ssid);
        task.setUrl(url);
        task.setFilePath(folder);
        task.setFileName(fileName);
        manager().download(task, listener);
    }

    /** Pauses the book's download; the callback, if any, is dropped with it. */
    public void stop(String ssid, Object callback) {
        DownloadTask task = manager().getTask(ssid);
        if (task != null) {
            manager().stopTask(task);
        }
        // The callback stored under the ssid is dropped whether or not a task was found.
        ActiveCallbacks.remove(ssid);
    }
}
