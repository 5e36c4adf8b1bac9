/*
 * Produces a hex digest used as a file's crc. For at most 1 MiB of available bytes it is MD5 over
 * the whole stream; for more it covers only the first and last 512 KiB. In both cases the hex
 * length is appended before finishing.
 */
package app.dalnetia;

import java.io.InputStream;
import java.security.MessageDigest;

import org.apache.commons.io.IOUtils;

/**
 * 计算md5
 */
public class Md5Util {

    /**
     * 计算 md5
     */
    public static byte[] computeMd5(InputStream inputStream) throws Exception {
        int bufferSize = 512 * 1024;
        byte[] buffer = new byte[bufferSize]; // 512k
        MessageDigest md5 = MessageDigest.getInstance("MD5");

        long fileSize = inputStream.available();
        // For a 3 MiB stream this reads bytes 0–524287, skips 2097152 bytes to reach 2621440,
        // reads the last 524288 bytes, and then adds "300000".
        if (fileSize > 1024 * 1024) {
            IOUtils.read(inputStream, buffer);
            md5.update(buffer);

            inputStream.skip(fileSize - 1024 * 1024);
            IOUtils.read(inputStream, buffer);
            md5.update(buffer);

        } else {
            int read = 0;
            do {
                read = inputStream.read(buffer);
                if (read > 0) {
                    md5.update(buffer, 0, read);
                }
            } while (read != -1);
        }
        md5.update(Long.toHexString(fileSize).getBytes());
        inputStream.close();
        return md5.digest();
    }

    /**
     * 计算md5并转为十六进制字符串
     */
    public static String md5Hex(InputStream inputStream) throws Exception {
        byte[] bytes = computeMd5(inputStream);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Adding 256 forces three hex digits, so dropping the first keeps a zero-padded pair:
            // 0x0a gives "10a", then "0a".
            result.append(Integer.toString((bytes[i] & 0xff) + 256, 16).substring(1));
        }
        return result.toString();
    }

    /** The md5 (hex) of the file's bytes. */
    public static String md5(java.io.File file) throws Exception {
        InputStream in = new java.io.FileInputStream(file);
        try {
            return md5Hex(in);
        } finally {
            in.close();
        }
    }
}
