/*
 * Resizes bitmaps with filtering through Bitmap.createScaledBitmap. The width and height variants
 * only shrink, and they derive the other side from the aspect ratio.
 */
package app.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Scales bitmaps keeping their proportions.
 */
public class BitmapScaler {

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            // Non-positive target sizes return the input as it is instead of failing.
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * To the given width; a bitmap already that narrow stays as it is.
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        if (bitmap == null || bitmap.getWidth() <= width) {
            return bitmap;
        }
        // Example: 800x600 to width 400 gives height 300. The floor of 1 keeps a very flat image,
        // say 2000x1 at width 100, from getting height 0.
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        return scale(bitmap, width, height);
    }

    public static Bitmap scaleToHeight(Bitmap bitmap, int height) {
        if (bitmap == null || bitmap.getHeight() <= height) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * (height / (float) bitmap.getHeight())));
        return scale(bitmap, width, height);
    }

    public static Bitmap decodeFile(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
