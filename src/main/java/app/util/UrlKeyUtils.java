/*
 * Derives a stable cache key for a URL by hashing it with Md5Utils.md5.
 */
package app.util;

import app.ui.Md5Utils;

/**
 * Keys for resources that stand for a web address: the same address always gives the same key.
 */
public class UrlKeyUtils {

    /** The MD5 hex of the url. */
    public static String createKey(String url) {
        return Md5Utils.md5(url);
    }
}
