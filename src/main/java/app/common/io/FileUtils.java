/*
 * Gives each URL a cache file in the images cache folder, or no path when external storage is not
 * mounted.
 */
package app.common.io;

import android.os.Environment;

import java.io.File;

/**
 * Where downloaded files are cached: one file per URL in the images cache folder.
 */
public class FileUtils {

    /**
     * The cache file of the URL, or "" when the external storage is not mounted.
     */
    public static String getCachePath(String url) {
        if (url == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = CacheDirManager.getInstance().getDir("images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the hex of the URL's hashCode plus .jpg; a negative hash gives eight hex
        // digits, since toHexString treats it as unsigned.
        return new File(dir, Integer.toHexString(url.hashCode()) + ".jpg").getPath();
    }
}
