/*
 * Runs one-time start-up work, guarded by the initialized flag. It asks UniqueIdProvider for its
 * instance with the application, then creates the home and users folders when AppPaths.homeDir is
 * set.
 */
package app.search;

import android.app.Application;

import app.api.urls.AppLogger;
import app.profile.UniqueIdProvider;
import app.study.config.AppPaths;

import java.io.File;

/**
 * Start work the splash screen runs on a background thread, once per process: the app's folders
 * on external storage and the device id.
 */
public class AppInitializer {

    public static final AppInitializer INSTANCE = new AppInitializer();

    public boolean initialized;

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so concurrent callers run the work only once; later calls return at once.
     */
    public synchronized void initialize(Application application) {
        if (initialized) {
            return;
        }
        UniqueIdProvider.getInstance(application);
        if (AppPaths.homeDir != null) {
            makeDir(AppPaths.homeDir);
            makeDir(new File(AppPaths.usersDir));
        }
        // Set only after every step has finished, so a call that throws lets the next call try
        // again.
        initialized = true;
    }

    public static void makeDir(File dir) {
        // A folder that already exists is left alone; a failure to create one is only logged,
        // never thrown.
        if (!dir.exists() && !dir.mkdirs()) {
            AppLogger.getInstance().log("cannot create " + dir.getAbsolutePath());
        }
    }
}
