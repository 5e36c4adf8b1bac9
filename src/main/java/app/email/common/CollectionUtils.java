package app.email.common;

import java.util.Collection;

/**
 * Collection checks of the mail screens.
 */
public class CollectionUtils {

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
