/*
 * Resolves cache folders under the external storage root. getDir only builds a File path and does
 * not create the folder, so callers must create it before writing.
 */
package app.base.storage;

import android.os.Environment;

import java.io.File;

/**
 * The app's cache folders on the external storage, one per kind of file ("images", ...).
 */
public class CacheDirManager {
    public static final String ROOT_DIR = "elnoren/cache";

    public static CacheDirManager instance;

    public File rootDir;

    public CacheDirManager() {
        // The path is worked out once, when the singleton is created, and is not read again.
        this.rootDir = new File(Environment.getExternalStorageDirectory(), ROOT_DIR);
    }

    public static synchronized CacheDirManager getInstance() {
        if (instance == null) {
            instance = new CacheDirManager();
        }
        return instance;
    }

    public File getRootDir() {
        return rootDir;
    }

    public File getDir(String name) {
        return new File(rootDir, name);
    }
}
