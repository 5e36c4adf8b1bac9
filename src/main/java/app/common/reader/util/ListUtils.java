/*
 * Treats a null collection the same as an empty one.
 */
package app.common.reader.util;

import java.util.Collection;

/**
 * List checks of the mark sync.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
