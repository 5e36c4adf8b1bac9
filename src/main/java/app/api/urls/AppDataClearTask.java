/*
 * Empties the app's cache folder but keeps the folder itself, then deletes all WebView web storage
 * data; run takes the cache folder from application, and owner is only held.
 */
package app.api.urls;

import android.app.Application;
import android.webkit.WebStorage;

import com.elnoren.mobile.AppApplication;

import java.io.File;

/**
 * Runs on a background thread after a logout: deletes the cache folder so the next user sees
 * none of the last one's files.
 */
public class AppDataClearTask implements Runnable {
    public final AppApplication owner;
    public final Application application;

    public AppDataClearTask(AppApplication app, Application application) {
        this.owner = app;
        this.application = application;
    }

    @Override
    public void run() {
        deleteChildren(application.getCacheDir());
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Removes everything below dir, depth first, because File.delete removes only empty
     * directories. A null dir, a plain file or an unreadable folder gives null from listFiles, and
     * the method returns at once.
     */
    public static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
