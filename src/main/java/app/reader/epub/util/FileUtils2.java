/*
 * Hashes the leading part of a file with MD5 and returns it as lower-case hex.
 */
package app.reader.epub.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers of the epub reader.
 */
public class FileUtils2 {

    /**
     * The MD5 (32 lower-case hex digits) of the first maxBytes bytes of the file, the id a book
     * is known by.
     */
    public static String md5(File file, long maxBytes) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long left = maxBytes;
            int n;
            // Each read is capped by the bytes still left, so maxBytes 10000 reads 8192 and then
            // 1808. A shorter file ends at -1 and is hashed whole. A maxBytes of 0 or less hashes
            // no bytes at all.
            while (left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                digest.update(buffer, 0, n);
                left -= n;
            }
        } finally {
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xff makes a negative byte print as two hex digits.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
