/*
 * Both checks forward straight to StringUtils3, so its rules for null and empty text hold here
 * too.
 */
package app.common.util;

/**
 * Text checks as the shared string helper does them.
 */
public class TextUtil {

    public static boolean isEmpty(String s) {
        return StringUtils3.isEmpty(s);
    }

    public static boolean isEqual(String a, String b) {
        return StringUtils3.isEqual(a, b);
    }
}
