/*
 * Adds isBlank, which is true for null and for strings of only white space, such as " \t".
 */
package app.lib.util;

/**
 * Text checks: empty and equal as app.common.util.TextUtil, and blank (nothing but white space).
 */
public class TextUtil extends app.common.util.TextUtil {

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
