/*
 * A single null-safe static check; because of trim, tabs and newlines also count as blank.
 */
package base.util;

/**
 * Checks on text values.
 */
public class StringUtil {

    /**
     * True for null and for text that is empty or only white space.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
