package app.attachment.media;

import android.util.Base64;

/**
 * Base64 of raw bytes (keys and signatures), in one line with no line breaks.
 */
public class Base64Codec {

    public static byte[] decode(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
