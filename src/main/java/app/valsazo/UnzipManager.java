/*
 * Runs password-based zip extractions on a cached thread pool, one job per task key. startUnzip
 * ignores a key that is already pending; otherwise it records the key and queues an UnzipTask.
 * That task removes the key when it reports back through the shared handler.
 */
package app.valsazo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UnzipManager {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * A copy-on-write set, because worker threads remove keys while other threads add or query
     * them.
     */
    public static final Set<String> pendingTasks = new CopyOnWriteArraySet<>();
    /**
     * new Handler() binds to the Looper of the thread that first loads this class, so posted
     * callbacks run on that thread.
     */
    public static final Handler mainHandler = new Handler();

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Set getPendingTasks() {
        return pendingTasks;
    }

    public static boolean isPending(String taskKey) {
        return pendingTasks.contains(taskKey);
    }

    public static String getBaseName(String fileName) {
        return stripExtension(fileName);
    }


    public static String stripExtension(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            // Cuts at the last dot: "/data/course/ch1.zip" becomes "/data/course/ch1". A name with
            // no dot, and an empty or null name, comes back unchanged.
            int pos = fileName.lastIndexOf(".");
            if (pos > -1 && pos < fileName.length()) {
                fileName = fileName.substring(0, pos);
            }
        }
        return fileName;
    }

    public static void startUnzip(Context context, File zipFile, String folderPath, String password, String taskKey, UnzipCallback callback) {
        if (pendingTasks.contains(taskKey)) {
            return;
        }
        pendingTasks.add(taskKey);
        executor.execute(new UnzipTask(callback, zipFile, password, folderPath, taskKey, context));
    }

    public interface UnzipCallback {

        void onSuccess(String tag);

        void onError(String tag);

        void onStart();
    }

}
