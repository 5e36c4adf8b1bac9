/*
 * A lazily created singleton loads the list file once, at construction, into an insertion-ordered
 * set; add writes each new path both to the set and to the end of the file. Lookups check the set
 * and the disk, so a listed file that was later deleted reads as not cached. isCached,
 * getCachePath and cacheFile delegate to the core methods, and a second pair maps a path to a
 * dot-prefixed file in the same folder.
 */
package app.video.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The list of video files that finished downloading into the video cache. The paths are kept in a
 * list file in the cache folder, one a line, so they are known again after a restart.
 */
public class CacheFileManager {

    private static final String LIST_NAME = ".cached_files";
    private static CacheFileManager instance;

    private final Set<String> paths = new LinkedHashSet<String>();
    private final File listFile;

    private CacheFileManager() {
        listFile = new File(StorageConstants.videoCacheDir, LIST_NAME);
        load();
    }

    /**
     * Synchronized so two threads can't build two instances and load the list twice.
     */
    public static synchronized CacheFileManager getInstance() {
        if (instance == null) {
            instance = new CacheFileManager();
        }
        return instance;
    }

    private void load() {
        if (!listFile.exists()) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(listFile));
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines, such as a trailing one, are skipped; a read error keeps whatever
                // lines came before it.
                if (line.length() > 0) {
                    paths.add(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Whether the path is listed and its file still exists. */
    public synchronized boolean contains(String path) {
        // Listed paths stay listed after their file is gone; they just stop counting as cached.
        return paths.contains(path) && new File(path).exists();
    }

    /** Lists the path and appends it to the list file. */
    public synchronized void add(String path) {
        // A path already in the set is neither added nor written again, so this instance never
        // writes a duplicate line.
        if (!paths.add(path)) {
            return;
        }
        File dir = listFile.getParentFile();
        if (dir != null && !dir.exists()) {
            // Creates the cache folder the first time, since FileWriter doesn't create missing
            // folders.
            dir.mkdirs();
        }
        FileWriter writer = null;
        try {
            // Append mode keeps earlier lines; a failed write leaves the path in the set for this
            // run only.
            writer = new FileWriter(listFile, true);
            writer.write(path + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public boolean isCached(String path) {
        return contains(path);
    }

    /** The file a cached video is played from: its listed path. */
    public String getCachePath(String path) {
        return path;
    }

    public void cacheFile(String path) {
        add(path);
    }

    /**
     * Whether the video is kept in its hidden (encrypted) form: the plain file is gone and the
     * hidden copy beside it, named with a leading dot, is there.
     */
    public boolean isEncrypted(String path) {
        return path != null && !new File(path).exists() && new File(getDecryptedPath(path)).exists();
    }

    /** The path of the hidden copy that the player opens in encrypted mode. */
    public String getDecryptedPath(String path) {
        File file = new File(path);
        // For /cache/v/a.mp4 this gives /cache/v/.a.mp4.
        return new File(file.getParentFile(), "." + file.getName()).getPath();
    }
}
