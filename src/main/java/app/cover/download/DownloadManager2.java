/*
 * Bridges the download center to the shelf's views. It looks tasks up by ssid and keeps a map from
 * each ssid to the one BookView showing that book. bindView registers a listener whose events
 * become message codes and a percentage for the view's progress handler. send looks the view up
 * afresh on each event, so events reach whichever view is bound at that moment and are dropped
 * when none is. init must run first, or no task is ever found.
 */
package app.cover.download;

import android.content.Context;

import app.downloadcenter.adapter.listener.DownloadListener;
import app.downloader.info.DownloadManagerHelper;

import com.elnoren.bookshelf.BookView;
import com.elnoren.download.entity.DownloadFileInfo;
import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The shelf's view of its book downloads, which run in the download center under the book's
 * ssid: whether one runs or waits, how far it got, and the BookView that shows its progress
 * (a view bound to a download hears its events through its progress handler).
 */
public class DownloadManager2 {

    private static Context appContext;
    /**
     * Every access locks on the map itself, so binding, unbinding and listener events can come
     * from different threads.
     */
    private static final Map<String, BookView> VIEWS = new HashMap<>();

    /** The download center is reached through the application context set here. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static DownloadTask task(String ssid) {
        if (appContext == null || ssid == null) {
            return null;
        }
        return app.downloadcenter.adapter.manager.DownloadManager2.getInstance(appContext).getTask(ssid);
    }

    /** A download of the book is running or waits for its turn. */
    public static boolean isDownloading(String ssid) {
        DownloadTask task = task(ssid);
        // INITIALIZE counts as downloading here, so a waiting book is reported as downloading and,
        // by isQueued, as queued.
        return task != null && (task.getDownloadState() == DownloadState.DOWNLOADING
                || task.getDownloadState() == DownloadState.INITIALIZE);
    }

    /** The book's download waits for its turn. */
    public static boolean isQueued(String ssid) {
        DownloadTask task = task(ssid);
        return task != null && task.getDownloadState() == DownloadState.INITIALIZE;
    }

    public static DownloadFileInfo getFileInfo(Context context, String ssid) {
        return DownloadManagerHelper.getInstance(context).getDownloadInfo(ssid);
    }

    /** The view shows the book's download from now on: waiting, progress, pause, error, done. */
    public static void bindView(final String ssid, BookView view) {
        DownloadTask task = task(ssid);
        synchronized (VIEWS) {
            // The view is stored even when there is no task, so unbindView still finds it; in that
            // case no listener is registered.
            VIEWS.put(ssid, view);
        }
        if (task == null) {
            return;
        }
        app.downloadcenter.adapter.manager.DownloadManager2.getInstance(appContext).registerListener(task, new DownloadListener() {
            @Override
            public void onWaiting(String taskId) {
                // Codes sent: 6 waiting, 1 progress, 3 paused or stopped, 7 failed, 2 finished.
                send(taskId, 6, 0, 0);
            }

            @Override
            public void onProgress(long finishedSize, long totalSize, int speed, String taskId) {
                send(taskId, 1, finishedSize, totalSize);
            }

            @Override
            public void onPaused(String taskId) {
                send(taskId, 3, 0, 0);
            }

            @Override
            public void onStopped(String taskId) {
                send(taskId, 3, 0, 0);
            }

            @Override
            public void onFailed(String taskId) {
                send(taskId, 7, 0, 0);
            }

            @Override
            public void onFinished(String path, String taskId) {
                send(taskId, 2, 0, 0);
            }
        });
    }

    /** The view no longer shows the book's download (it was recycled for another book). */
    public static void unbindView(String ssid, BookView view) {
        synchronized (VIEWS) {
            // The entry is removed only if this very view is still bound, so a recycled view
            // unbinding late keeps the binding a newer view made for the same book.
            if (VIEWS.get(ssid) == view) {
                VIEWS.remove(ssid);
            }
        }
    }

    private static void send(String ssid, int what, long done, long total) {
        BookView view;
        synchronized (VIEWS) {
            // The view is read under the lock but used outside it, so the handler call never holds
            // the map lock.
            view = VIEWS.get(ssid);
        }
        if (view == null) {
            return;
        }
        // A total of 0 would divide by zero, so the percentage keeps its old value. The product
        // stays in long, and 30 MB of 120 MB gives 25.
        if (total > 0) {
            view.progress = (int) (done * 100 / total);
        }
        BookView.getProgressHandler(view).sendEmptyMessage(what);
    }
}
