/*
 * Lazily created shared manager. It holds an application context between init and release and
 * passes the cancel of a keyed task to DownloadManager2. It also keeps an in-memory set of keys
 * cleared for mobile data, so those permissions last only as long as this object.
 */
package app.mobile.download.task;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import app.readsubject.DownloadManager2;

/**
 * The book downloads of one screen or service: init before use and release when done; a task is
 * removed by its key, which cancels it whether it runs or waits. getInstance is the manager shared
 * by the web pages, which also records the tasks allowed to download over mobile data.
 */
public class DownloadTaskManager {

    private static DownloadTaskManager instance;

    public Context context;
    private final Set<String> mobileAllowed = new HashSet<>();

    public static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept rather than the caller's, so an activity passed in is
        // not held after it closes.
        this.context = context.getApplicationContext();
    }

    public void removeTask(String key) {
        DownloadManager2.cancel(key);
    }

    /** Lets the task of key download over mobile data as well. */
    public synchronized void allowMobileDownload(String key) {
        // A key added twice is stored once. Nothing here ever removes a key.
        mobileAllowed.add(key);
    }

    public synchronized boolean isMobileDownloadAllowed(String key) {
        return mobileAllowed.contains(key);
    }

    public void release() {
        context = null;
    }
}
