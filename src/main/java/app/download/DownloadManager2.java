/*
 * Runs downloads on a pool of three threads, one task per caller-given key. The task map is
 * static, so a key that is running is refused no matter which manager instance started it. Each
 * task frees its own key through removeTask when its run ends, and after that the key can be
 * downloaded again.
 */
package app.download;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs file downloads, one task per key; a key that is already downloading is not started again.
 */
public class DownloadManager2 {
    private static final Map<String, DownloadTask2> tasks = new HashMap<>();
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    public Context context;

    public DownloadManager2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * onReady is called on the caller's thread before the task is queued, and a duplicate key
     * returns without calling it.
     */
    public void download(String key, String url, String path, DownloadListener listener) {
        DownloadTask2 task;
        synchronized (tasks) {
            if (tasks.containsKey(key)) {
                return;
            }
            task = new DownloadTask2(context, key, url, path, listener);
            tasks.put(key, task);
        }
        if (listener != null) {
            listener.onReady();
        }
        executor.execute(task);
    }

    public static DownloadTask2 getTask(String key) {
        synchronized (tasks) {
            return tasks.get(key);
        }
    }

    static void removeTask(String key) {
        synchronized (tasks) {
            tasks.remove(key);
        }
    }
}
