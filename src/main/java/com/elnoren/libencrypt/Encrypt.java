/*
 * Decrypts DES-encrypted data in Java and declares native entry points from the library loaded
 * when the class initializes. hexStringToBytes turns hex text into bytes. desDecrypt then decrypts
 * those bytes with a key built from the UTF-8 bytes of a string, and desDecryptStr chains the two
 * steps and turns the plaintext back into a String.
 */
package com.elnoren.libencrypt;

import android.content.Context;
import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Encrypt {
    
    public static final int KEY_TYPE_1 = 1;
    
    static {
        // Runs once at class initialization, so the native methods below can only be called after
        // this load succeeds.
        System.loadLibrary("encrypt");
    }
    
    public static byte[] desDecrypt(String key, byte[] data) throws Exception {
        // DESKeySpec takes the first 8 key bytes and throws if the UTF-8 key is shorter than 8
        // bytes.
        DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = skf.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return cipher.doFinal(data);
    }
    
    public static String desDecryptStr(String key, String str) {
        // This runs outside the try, so a bad hex digit throws to the caller. An empty str gives
        // null data, which then fails inside the try instead.
        byte[] data = hexStringToBytes(str);
        String result = "";
        try {
            // The plaintext is decoded with the platform default charset, and any decryption
            // failure leaves the result as an empty string.
            result = new String(desDecrypt(key, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public static native String desDecrypt(int type, String key);
    
    /*
     *  初始化函数，传入android上下文
     */
    public static native void native_init(Context context);
    
    /**
     * Convert hex string to byte[]
     * 
     * @param hexString
     *            the hex string
     * @return byte[]
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return null;
        }
        // Two hex digits make one byte, so the input is expected to have an even length.
        byte[] bytes = new byte[hexString.length() / 2];
        char high;
        char low;
        int j;
        for (int i = 0; i < hexString.length(); i += 2) {
            high = hexString.charAt(i);
            low = hexString.charAt(i + 1);
            j = Integer.parseInt("" + high + low, 16);
            // For "0aff": "0a" parses to 10 and "ff" to 255, which the byte cast stores as -1,
            // giving two bytes.
            bytes[i / 2] = (byte) j;
        }
        return bytes;
    }
    
}
