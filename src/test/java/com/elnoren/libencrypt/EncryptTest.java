/*
 * Checks that Encrypt.desDecryptStr recovers text that was encrypted here with the JDK's DES
 * cipher and written as upper-case hex.
 */
package com.elnoren.libencrypt;

import static org.junit.Assert.assertEquals;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptTest {

    @Test
    public void decryptsDesHexText() throws Exception {
        // DESKeySpec reads the first 8 bytes of the key, and this ASCII key is exactly 8 bytes
        // long.
        String key = "k3y-0f-8";
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal("study".getBytes("UTF-8"))) {
            // Each byte becomes two upper-case hex digits; "study" is 5 bytes, which pad to one
            // 8-byte DES block and so give 16 hex characters.
            hex.append(String.format("%02X", b));
        }
        assertEquals("study", Encrypt.desDecryptStr(key, hex.toString()));
        // text that is not of the key decodes to nothing
        assertEquals("", Encrypt.desDecryptStr("other-ky", hex.toString()));
    }
}
