/*
 * Adds a check for .pdz book addresses to the inherited string helpers.
 */
package app.base.util;

import app.common.util.StringUtils3;

/**
 * String checks of this package; the same as StringUtils3 (empty, blank, null-safe equality).
 */
public class StringUtils extends StringUtils3 {

    /**
     * True for the address of a .pdz book file.
     */
    public static boolean isPdzUrl(String url) {
        if (isBlank(url)) {
            return false;
        }
        // Example: " Book.PDZ?v=2 " becomes "book.pdz", which matches; the query part is cut off
        // before the suffix test.
        String path = url.trim().toLowerCase();
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        return path.endsWith(".pdz");
    }
}
