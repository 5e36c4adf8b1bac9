/*
 * The imported FileUtils2 is app.router.util.FileUtils2, a different class from the FileUtils2 in
 * this package; null text stays null.
 */
package app.common.util;

import app.router.util.FileUtils2;

/**
 * 字符串摘要：同样的文字总得到同样的 id
 */
public class HashUtil {

    /**
     * MD5 of the text, as 32 lower-case hex digits (the router's FileUtils2); null for null.
     */
    public static String hash(String text) {
        return text == null ? null : FileUtils2.getStringMd5(text);
    }
}
