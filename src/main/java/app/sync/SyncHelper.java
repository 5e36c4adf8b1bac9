/*
 * Deletes cache files on a new thread and then shows a short toast on the UI thread. Both
 * directories are resolved before the thread starts. The directories themselves are kept, and only
 * their contents are removed.
 */
package app.sync;

import android.app.Activity;
import android.widget.Toast;

import app.base.storage.CacheDirManager;

import com.elnoren.mobile.R;

import java.io.File;

/**
 * Clears the files the app keeps as cache: its cache folder and the shared image cache.
 */
public class SyncHelper {

    public static void clearCache(final Activity activity) {
        if (activity == null) {
            return;
        }
        final File appCache = activity.getCacheDir();
        final File images = CacheDirManager.getInstance().getDir("images");
        new Thread(() -> {
            deleteContents(appCache);
            deleteContents(images);
            activity.runOnUiThread(() -> {
                // Skips the toast when the activity is closing by the time the deletion ends.
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, R.string.persioninfo_clearfinish, Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A directory is emptied first because File.delete fails on a non-empty directory; the
            // results of delete are not checked.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
