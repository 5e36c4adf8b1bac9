/*
 * Maps a url, id or name to a file path under the elnoren folder of external storage, with one
 * subfolder per kind (images, files, covers, logos, backup, temp). Most getters hash their input
 * with md5 and pass the folder and hashed name to pathIn, which makes the folder on demand.
 * Getters with the same body lead to the same path, so a file written through one can be read
 * through another. getPath and createTempFile use the name as given, without hashing.
 */
package app.common.file;

import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 本地缓存文件的路径: 由网址 (或书号/编号) 的 MD5 得到缓存目录下的文件名。
 * 目录: 外部存储的 elnoren 目录 (images 图片, covers 封面, logos 图标, backup 备份, temp 临时)。
 */
public class FileUtils2 {

    /**
     * Resolved once when the class loads; every path below is built under it.
     */
    public static final String ROOT = new File(Environment.getExternalStorageDirectory(), "elnoren").getAbsolutePath();

    /**
     * Hex MD5 of the UTF-8 text: the 16 digest bytes become 32 lowercase hex digits, since %02x
     * pads each masked byte to two. A null text is hashed as the empty text, so null and "" give
     * the same name.
     */
    public static String md5(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Fallback when MD5 or UTF-8 is not available: the hex of String.hashCode, a shorter
            // name that differs from the MD5 name of the same text.
            return Integer.toHexString(text.hashCode());
        } catch (java.io.UnsupportedEncodingException e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    /**
     * dir/name, making dir when missing.
     */
    public static String pathIn(String dir, String name) {
        // Every call checks the folder and makes it, with its parents, when missing, so callers
        // may write to the returned path at once.
        File d = new File(ROOT, dir);
        if (!d.exists()) {
            d.mkdirs();
        }
        return new File(d, name).getAbsolutePath();
    }

    /** The file name the url is cached under. */
    public static String getFileName(String url) {
        return md5(url);
    }

    public static String getCacheKey(String url, String type) {
        // The same hash plus a type suffix, for example md5(url) + "_large", so one url yields
        // several distinct files in one folder.
        return md5(url) + "_" + type;
    }

    public static String getCachePath(String url) {
        return pathIn("images", getFileName(url));
    }

    public static String getImageCachePath(String url) {
        return getCachePath(url);
    }

    public static String getImagePath(String url) {
        return getCachePath(url);
    }

    public static String getCachedFilePath(String url) {
        return getCachePath(url);
    }

    public static String getCacheFilePath(String url) {
        return getCachePath(url);
    }

    public static String urlToPath(String url) {
        return getCachePath(url);
    }

    /** Downloaded files (attachments) by their url. */
    public static String getLocalPath(String url) {
        return pathIn("files", getFileName(url));
    }

    public static String toLocalPath(String url) {
        return getLocalPath(url);
    }

    public static String getFilePath(String url) {
        return getLocalPath(url);
    }

    /** Cover file by its file name (the encoded cover url). */
    public static String getPath(String fileName) {
        // Unlike getCoverPath, the name is not hashed here, so one raw url passed to both methods
        // names two different files.
        return pathIn("covers", fileName);
    }

    /** Book or site cover, by its id or its url. */
    public static String getCoverPath(String idOrUrl) {
        return pathIn("covers", getFileName(idOrUrl));
    }

    public static String getLargeLogoPath(String url) {
        return pathIn("logos", getCacheKey(url, "large"));
    }

    public static String getSmallLogoPath(String url) {
        return pathIn("logos", getCacheKey(url, "small"));
    }

    public static String getLogoCachePath(String url) {
        return pathIn("logos", getFileName(url));
    }

    public static String getBackupPath(String id) {
        return pathIn("backup", getFileName(id));
    }

    /** A new file path in the temp folder under the given name. */
    public static String createTempFile(String name) {
        return pathIn("temp", name);
    }
}
