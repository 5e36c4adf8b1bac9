/*
 * Runs book file downloads through DownloadManager2. prepare, addBook and downloadBook record the
 * book by ssid; startDownload then builds a DownloadTask for a recorded book and hands it over,
 * with the listener stored for that ssid if there is one. init must run before addBook,
 * downloadBook and pauseDownload, which use the stored application context. downloadCover fetches
 * the cover on its own thread.
 */
package app.download;

import android.content.Context;

import app.common.util.ImageLoader;
import app.cover.dao.ShelfDao;
import app.downloadcenter.adapter.listener.DownloadListener;
import app.downloadcenter.adapter.manager.DownloadManager2;

import com.elnoren.document.Book;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads the file of a book added from a web page: prepare puts the book on the shelf and keeps
 * it, startDownload then fetches its pdzUrl into the book's file through the download center's
 * task manager, so the download shows in the download center.
 */
public class DownloadManager {

    public Context context;
    /**
     * Books by ssid; an entry stays after its download starts, so a later startDownload for the
     * same ssid builds a new task.
     */
    public final Map<String, Book> preparedBooks = new HashMap<>();
    /**
     * Listeners by ssid, each used for one startDownload only.
     */
    public final Map<String, DownloadListener> listeners = new HashMap<>();

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Puts the book on the shelf unless it is there; the listener, if any, hears its download. */
    public void prepare(Book book, ShelfDao shelfDao, DownloadListener listener) {
        // A null shelfDao skips the shelf step but still records the book.
        if (shelfDao != null && !shelfDao.isExist(book.ssid)) {
            shelfDao.insert(book);
        }
        preparedBooks.put(book.ssid, book);
        if (listener != null) {
            listeners.put(book.ssid, listener);
        }
    }

    /** Starts fetching the prepared book ssid into targetPath; does nothing for an unprepared one. */
    public void startDownload(Context context, String ssid, String cover, String targetPath) {
        Book book = preparedBooks.get(ssid);
        if (book == null) {
            return;
        }
        File target = new File(targetPath);
        // targetPath is split into folder and file name; the book's title and the cover go with
        // the task.
        DownloadTask task = new DownloadTask(ssid, book.pdzUrl, target.getParent(), target.getName(), book.title, cover, 0);
        DownloadManager2 manager = DownloadManager2.getInstance(context);
        // Removing the listener ties it to this one download, so a later start of the same ssid
        // runs without it.
        DownloadListener listener = listeners.remove(ssid);
        if (listener != null) {
            manager.download(task, listener);
        } else {
            manager.startDownload(task);
        }
    }

    /** Pauses the running or waiting download of the book ssid; it stays in the download center. */
    public void pauseDownload(String ssid) {
        DownloadManager2 manager = DownloadManager2.getInstance(context);
        DownloadTask task = manager.getTask(ssid);
        if (task != null) {
            manager.stopTask(task);
        }
    }

    /** Fetches the cover image of the book ssid into targetPath off the main thread, unless it is there. */
    public void downloadCover(Context context, String ssid, final String cover, final String targetPath) {
        if (cover == null || cover.length() == 0 || targetPath == null) {
            return;
        }
        final File target = new File(targetPath);
        // Any existing file at targetPath stops the fetch, whatever its content.
        if (target.exists()) {
            return;
        }
        // The fetch runs on a new plain thread named after the ssid, and no result is reported to
        // the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                ImageLoader.download(cover, target);
            }
        }, "cover-" + ssid).start();
    }

    /** Downloads the book's pdzUrl into the app's cache folder as ssid plus the extension of its type. */
    public void addBook(Book book) {
        // The file name is the ssid followed by the extension Book.exts gives for bookType, placed
        // in the external cache folder of the context set by init.
        File file = new File(context.getExternalCacheDir(), book.ssid + Book.exts[book.bookType]);
        // Recorded here because startDownload ignores ssids that are not in preparedBooks.
        preparedBooks.put(book.ssid, book);
        startDownload(context, book.ssid, book.cover, file.getAbsolutePath());
    }

    /**
     * Downloads the book's pdzUrl into its bookPath; the ssid leaves downloadingSsids once the
     * download has ended, whether it finished, failed or was stopped.
     */
    public void downloadBook(Book book, final List<String> downloadingSsids) {
        preparedBooks.put(book.ssid, book);
        // This listener replaces any stored for the ssid. Paused, stopped, failed and finished
        // each remove the reported taskId from downloadingSsids, while waiting and progress leave
        // the list alone.
        listeners.put(book.ssid, new DownloadListener() {
            @Override
            public void onWaiting(String taskId) {
            }

            @Override
            public void onProgress(long finishedSize, long totalSize, int speed, String taskId) {
            }

            @Override
            public void onPaused(String taskId) {
                downloadingSsids.remove(taskId);
            }

            @Override
            public void onStopped(String taskId) {
                downloadingSsids.remove(taskId);
            }

            @Override
            public void onFailed(String taskId) {
                downloadingSsids.remove(taskId);
            }

            @Override
            public void onFinished(String path, String taskId) {
                downloadingSsids.remove(taskId);
            }
        });
        // The book's own bookPath is the target, unlike addBook's cache file.
        startDownload(context, book.ssid, book.cover, book.bookPath);
    }
}
