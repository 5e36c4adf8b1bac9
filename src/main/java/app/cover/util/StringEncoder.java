/*
 * Delegates to Md5Utils, so equal texts always give the same key.
 */
package app.cover.util;

import core.util.Md5Utils;

/**
 * Encodes a string (a web page address) to the key that stands for it: the lowercase hex MD5
 * of the text.
 */
public class StringEncoder {

    public static String encode(String text) {
        return Md5Utils.md5(text);
    }
}
