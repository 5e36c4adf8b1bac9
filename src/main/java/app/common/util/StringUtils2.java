/*
 * Adds int conversion and address normalising to the StringUtils3 checks; both toInt forms end in
 * parseInt, so blank or bad text gives 0.
 */
package app.common.util;

/**
 * String checks of this package; the same as StringUtils3 (empty, blank, null-safe equality).
 */
public class StringUtils2 extends StringUtils3 {

    /**
     * The number in the text, 0 when it is empty or not a number.
     */
    public static int toInt(String s) {
        return parseInt(s);
    }

    /**
     * A Number is truncated by intValue, so 3.9 gives 3; any other object goes through its
     * toString text.
     */
    public static int toInt(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        return o == null ? 0 : parseInt(o.toString());
    }

    /**
     * The address trimmed and without its #fragment; null gives "".
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return "";
        }
        String s = url.trim();
        int hash = s.indexOf('#');
        return hash >= 0 ? s.substring(0, hash) : s;
    }
}
