/*
 * Computes MD5 digests of a string, file or stream as 32 lowercase hex characters, with short
 * forms that keep the middle 16 characters. Every method catches exceptions and returns null
 * instead, so callers must handle null.
 */
package core.util;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {

    /**
     * 生成MD5
     */
    public static String md5(@NonNull String string) {
        if (string == null)
            return null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest of the same text depends
            // on that charset.
            messageDigest.update(string.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuilder md5 = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // %02x on a byte gives two digits per byte and shows negative bytes as unsigned:
                // 10 becomes "0a" and -1 becomes "ff", so 16 bytes give 32 characters.
                md5.append(String.format("%02x", digest[i]));
            }
            return md5.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String shortMd5(@NonNull String string) {
        try {
            String md5 = md5(string);
            if (md5 == null || md5.length() != 32) {
                return null;
            }
            // Keeps characters 8 through 23, the middle 16 of the 32; a result of any other length
            // yields null.
            return md5.substring(8, 24);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when the file is missing or is not a regular file, because md5(File) does.
     */
    public static String shortMd5(@NonNull File file) {
        try {
            String md5 = md5(file);
            if (md5 == null || md5.length() != 32) {
                return null;
            }
            return md5.substring(8, 24);
        } catch (Exception e) {
            return null;
        }
    }

    public static String shortMd5(@NonNull InputStream stream) {
        try {
            String md5 = md5(stream);
            if (md5 == null || md5.length() != 32) {
                return null;
            }
            return md5.substring(8, 24);
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5(@NonNull File file) {
        try {
            if (file == null || !file.exists() || !file.isFile()) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(file);
            int len = 0;
            // an empty file must not get a zero-length buffer, read() would never return -1
            byte[] buffer = new byte[(int) (file.length() > 0 && file.length() < 256 * 1024 ? file.length() : 256 * 1024)];
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
            byte[] byt = digest.digest();
            StringBuilder md5 = new StringBuilder();
            for (int i = 0; i < byt.length; i++) {
                md5.append(String.format("%02x", byt[i]));
            }
            return md5.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5(@NonNull InputStream inputStream) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int len = 0;
            byte[] buffer = new byte[256 * 1024];
            while ((len = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // The stream passed in is closed here once it has been read to the end, so the caller
            // cannot reuse it.
            inputStream.close();
            byte[] byt = digest.digest();
            StringBuilder md5 = new StringBuilder();
            for (int i = 0; i < byt.length; i++) {
                md5.append(String.format("%02x", byt[i]));
            }
            return md5.toString();
        } catch (Exception e) {
            return null;
        }
    }

}
