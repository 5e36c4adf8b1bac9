/*
 * Converts text to Base64 through its UTF-8 bytes and back. Encoding gives "" for null, and
 * decoding gives null for null or for input that fails.
 */
package app.common.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 of UTF-8 text (one line, no line breaks), used for keys and ids made from paths and urls.
 */
public class Base64Codec {

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            // Reached only if UTF-8 were unsupported; the platform default charset is used then.
            return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
        }
    }

    /**
     * URL- and file-name-safe form ('-' and '_', no padding).
     */
    public static String encodeFileName(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Example: "ab" gives "YWI=" from encode but "YWI" here; '+' and '/' become '-' and
            // '_'.
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
        } catch (UnsupportedEncodingException e) {
            return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
        }
    }

    /**
     * The text back; null when it is no Base64.
     */
    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException e) {
            // Thrown by Base64.decode for input it cannot read, such as a character outside the
            // alphabet.
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
