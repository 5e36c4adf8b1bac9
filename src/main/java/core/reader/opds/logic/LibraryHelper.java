/*
 * Holds a static uuid-to-type table that getLibraryType reads, with -1 as the answer for any
 * library not in it. setup trims that table against what a LibraryStore holds.
 */
package core.reader.opds.logic;

import android.content.Context;

import com.fanzhou.bookstore.document.OpdsLibraryInfo;

import java.util.HashMap;
import java.util.Map;

import core.reader.opds.dao.LibraryStore;

/**
 * Tells the app's own libraries (a positive book type, opened on the category screen) from the
 * ones the user added (type -1, which can be edited and deleted).
 */
public class LibraryHelper {
    /** uuid of each library the app brings, with its book type. */
    private static final Map<String, Integer> TYPES = new HashMap<String, Integer>();
    private static Context appContext;

    public static void init(Context context, LibraryStore store) {
        appContext = context.getApplicationContext();
    }

    /**
     * Drops the app's own libraries from the type table when the store no longer holds them.
     */
    public static void setup(LibraryStore store) {
        // The loop runs over a copy of the map, so entries can be removed from TYPES during it
        // without a ConcurrentModificationException.
        for (String uuid : new HashMap<String, Integer>(TYPES).keySet()) {
            if (!store.exists(uuid)) {
                TYPES.remove(uuid);
            }
        }
    }

    public static int getLibraryType(OpdsLibraryInfo info) {
        // A null entry or null uuid gets the same -1 as an unknown uuid, so it is treated as a
        // user-added library.
        if (info == null || info.getUuid() == null) {
            return -1;
        }
        Integer type = TYPES.get(info.getUuid());
        return type != null ? type : -1;
    }
}
