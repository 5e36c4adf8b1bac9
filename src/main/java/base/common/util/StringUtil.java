/*
 * Each method forwards its arguments to the StringUtils3 method of the same name and returns its
 * answer, so null and white-space handling are whatever StringUtils3 does.
 */
package base.common.util;

import app.common.util.StringUtils3;

/**
 * The string checks of the resource lists, as the shared string helper does them.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return StringUtils3.isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return StringUtils3.isBlank(s);
    }

    public static boolean isEqual(String a, String b) {
        return StringUtils3.isEqual(a, b);
    }
}
