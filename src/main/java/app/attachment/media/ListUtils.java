/*
 * Static checks that treat a null collection the same as an empty one.
 */
package app.attachment.media;

import java.util.Collection;

/**
 * Null-safe emptiness checks of lists.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
