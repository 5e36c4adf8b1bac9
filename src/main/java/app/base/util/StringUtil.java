/*
 * equalsSafe forwards to the inherited isEqual.
 */
package app.base.util;

import app.common.util.StringUtils3;

/**
 * String checks of this package; the same as StringUtils3 (empty, blank, null-safe equality).
 */
public class StringUtil extends StringUtils3 {

    public static boolean equalsSafe(String a, String b) {
        return isEqual(a, b);
    }
}
