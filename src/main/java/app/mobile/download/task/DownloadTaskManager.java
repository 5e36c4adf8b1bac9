package app.mobile.download.task;

import android.content.Context;

import app.readsubject.DownloadManager2;

/**
 * The book downloads of one screen or service: init before use and release when done; a task is
 * removed by its key, which cancels it whether it runs or waits.
 */
public class DownloadTaskManager {

    public Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void removeTask(String key) {
        if (context == null) {
            return;
        }
        DownloadManager2.cancel(key);
    }

    public void release() {
        context = null;
    }
}
