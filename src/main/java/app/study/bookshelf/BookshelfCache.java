/*
 * Holds the lazily created bookshelf cache. clear empties its preferences file and recursively
 * deletes its folder under the app's cache directory.
 */
package app.study.bookshelf;

import android.content.Context;

import java.io.File;

/**
 * The cached copy of the bookshelf (its list and covers under the app's cache folder), dropped
 * when the user clears the cache.
 */
public class BookshelfCache {
    public static final String CACHE_DIR = "bookshelf";
    public static final String PREFS_NAME = "bookshelf_cache";

    public static BookshelfCache instance;

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized BookshelfCache getInstance() {
        if (instance == null) {
            instance = new BookshelfCache();
        }
        return instance;
    }

    public File getCacheDir(Context context) {
        return new File(context.getCacheDir(), CACHE_DIR);
    }

    public void clear(Context context) {
        // apply writes the cleared preferences in the background, and the files are deleted right
        // after.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        delete(getCacheDir(context));
    }

    private void delete(File file) {
        // listFiles is null for a plain file or a missing path, which ends the recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because a folder must be empty to be deleted; failures are ignored.
        file.delete();
    }
}
