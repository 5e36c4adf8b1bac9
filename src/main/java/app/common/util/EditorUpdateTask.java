/*
 * Passes the key first and the value second to Encrypt.desDecryptStr, and returns its result
 * unchanged.
 */
package app.common.util;

import com.elnoren.libencrypt.Encrypt;

/**
 * Reads back a value that was stored encrypted, through the app's own decryption in Encrypt.
 */
public class EditorUpdateTask {

    public static String decrypt(String value, String key) {
        return Encrypt.desDecryptStr(key, value);
    }
}
