/*
 * A null-safe emptiness check for any collection, list or otherwise.
 */
package app.wifi.util;

import java.util.Collection;

/**
 * Checks on lists.
 */
public class ListUtils {

    /**
     * True for null and for an empty collection.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
