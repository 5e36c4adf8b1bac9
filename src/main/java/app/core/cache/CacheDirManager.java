/*
 * A singleton holding one root folder. getCacheDir builds root/cache/name under it and creates it
 * on first use, so setRootDir has to run before any feature asks for a folder.
 */
package app.core.cache;

import java.io.File;

/**
 * Gives each feature its cache folder under one root (the app's home folder on external storage,
 * set at start).
 */
public class CacheDirManager {

    public static final CacheDirManager INSTANCE = new CacheDirManager();

    public File rootDir;

    public static CacheDirManager getInstance() {
        return INSTANCE;
    }

    public void setRootDir(File rootDir) {
        this.rootDir = rootDir;
    }

    public File getRootDir() {
        return rootDir;
    }

    /**
     * The folder root/cache/name, made when missing; null before setRootDir.
     */
    public File getCacheDir(String name) {
        if (rootDir == null) {
            return null;
        }
        File dir = new File(new File(rootDir, "cache"), name);
        if (!dir.exists()) {
            // mkdirs makes the nested folders in one call; for example, name "img" creates both
            // cache and cache/img.
            dir.mkdirs();
        }
        return dir;
    }
}
