/*
 * Passes saving a bitmap to a path on to app.common.util.ImageLoader.saveBitmap and returns its
 * result.
 */
package app.lib.util;

import android.graphics.Bitmap;

import app.common.util.ImageLoader;

/**
 * Writes loaded logos and covers to their cache files.
 */
public class BitmapUtil {

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return ImageLoader.saveBitmap(bitmap, path);
    }
}
