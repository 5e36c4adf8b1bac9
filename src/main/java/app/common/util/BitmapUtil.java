/*
 * Delegates to ImageLoader.saveBitmap with the given path and quality, and returns its success
 * flag.
 */
package app.common.util;

import android.graphics.Bitmap;

/**
 * Writes a fetched cover to its cache file, at the given quality.
 */
public class BitmapUtil {

    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        return ImageLoader.saveBitmap(bitmap, path, quality);
    }
}
