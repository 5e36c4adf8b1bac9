/*
 * One static helper that scales a bitmap to a target width with filtering.
 */
package app.mobile.graphics;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for the graphics of the main screens.
 */
public class ImageUtils {

    /**
     * Scales bitmap to width, keeping its aspect ratio; null when it can't be scaled.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() <= 0) {
            return null;
        }
        // Integer math keeps the ratio, e.g. 400x300 to width 200 gives 300*200/400 = 150. A very
        // flat image can round to 0, which returns null.
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        if (height <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
