/*
 * File and string helpers: extension lookup, MD5 hex digests of a whole file, a leading byte
 * range, a string or a stream, and copying an app asset to a path. The hashing methods share one
 * pattern. They feed chunks into a MessageDigest, then format each of the 16 digest bytes as two
 * lowercase hex digits, giving a 32-character string. On a missing file or a caught exception the
 * hashing methods return "" instead of throwing, so callers must treat "" as "no hash".
 * copyAssetToFile is the exception: it lets errors propagate.
 */
package app.router.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils2 {
    /**
     * 不带“.”符号
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        // lastIndexOf picks the final dot, so "a.tar.GZ" gives "gz" and ".bashrc" gives "bashrc".
        // A name without a dot, or ending in a dot such as "name.", gives "".
        int index = name.lastIndexOf('.');
        if (index >= 0) {
            return name.substring(index + 1).trim().toLowerCase();
        } else {
            return "";
        }
    }

    /**
     * 获取文件md5
     */
    public static String getFileMd5(File file) {
        // Null, missing or directory inputs return "" without creating a digest or opening a
        // stream.
        if (file != null && file.exists() && file.isFile()) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                FileInputStream in = new FileInputStream(file);
                // The buffer is the file size capped at 256 KB, so a 10 KB file gets a 10240-byte
                // buffer. An empty file gets a zero-length buffer; read then returns 0, the loop
                // ends, and the MD5 of no bytes is returned.
                int bufferSize = file.length() >= 256 * 1024 ? 256 * 1024 : (int) file.length();
                byte[] buffer = new byte[bufferSize];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, len);
                }
                in.close();
                byte[] bytes = digest.digest();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < bytes.length; i++) {
                    // "%02x" treats the byte as unsigned and pads it, so -1 prints as "ff" and 10
                    // as "0a".
                    String b = String.format("%02x", bytes[i]);
                    sb.append(b);
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    public static String getStringMd5(String s) {
        if (s != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // getBytes() encodes with the platform default charset, so the resulting hash
                // depends on that encoding.
                digest.update(s.getBytes());
                byte[] bytes = digest.digest();
                StringBuilder sb = new StringBuilder();

                for (int i = 0; i < bytes.length; i++) {
                    String b = String.format("%02x", bytes[i]);
                    sb.append(b);
                }

                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 获取前N个字节文件md5
     */
    public static String getPartialFileMd5(File file, int partSize) {
        if (file != null && file.exists() && file.isFile()) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                FileInputStream in = new FileInputStream(file);
                int bufferSize = file.length() >= 256 * 1024 ? 256 * 1024 : (int) file.length();
                byte[] buffer = new byte[bufferSize];
                int len;
                int digestLen = 0;
                while ((len = in.read(buffer)) > 0) {
                    // toLen is how many bytes remain before partSize is reached; each pass feeds
                    // min(toLen, len). Take partSize 100 on a 300-byte file: the buffer is 300,
                    // the first read feeds 100, and the next pass sees toLen 0 and breaks. A file
                    // shorter than partSize is hashed whole. A partSize of zero or less hashes
                    // nothing.
                    int toLen = partSize - digestLen;
                    if (toLen <= 0) {
                        break;
                    }
                    digest.update(buffer, 0, toLen < len ? toLen : len);
                    digestLen += toLen < len ? toLen : len;
                }
                in.close();
                byte[] bytes = digest.digest();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < bytes.length; i++) {
                    String b = String.format("%02x", bytes[i]);
                    sb.append(b);
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 获取stream的md5值
     */
    public static String getStreamMd5(InputStream in) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A stream has no known length, so a fixed 256 KB buffer is used and reading continues
            // until read returns -1.
            int bufferSize = 256 * 1024;
            byte[] buffer = new byte[bufferSize];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // The caller's stream is closed here once it has been read to the end.
            in.close();
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                String b = String.format("%02x", bytes[i]);
                sb.append(b);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * filePath must include a directory part, because the parent File is dereferenced. Missing
     * parent directories are created, and failures reach the caller as a Throwable.
     */
    public static void copyAssetToFile(Context context, String assetsName, String filePath) throws Throwable {
        InputStream ins = context.getAssets().open(assetsName);

        File f = new File(filePath);
        File pf = f.getParentFile();
        if (!pf.exists()) {
            pf.mkdirs();
        }
        // FileOutputStream truncates any existing file at filePath, so the copy replaces it
        // entirely.
        FileOutputStream fos = new FileOutputStream(filePath);

        byte[] b = new byte[1024 * 1024];//1024K缓冲区
        int len = 0;
        while ((len = ins.read(b)) != -1) {
            fos.write(b, 0, len);
        }
        fos.close();
        ins.close();
    }
}
