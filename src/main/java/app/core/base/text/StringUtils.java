/*
 * A null-tolerant emptiness check: null and zero-length strings count as empty, and a string of
 * spaces does not.
 */
package app.core.base.text;

/**
 * String checks the channel lists use.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
