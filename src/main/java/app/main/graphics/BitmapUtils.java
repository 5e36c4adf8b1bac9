/*
 * Converts drawables to bitmaps and writes bitmaps as PNG files.
 */
package app.main.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    /**
     * Draws the drawable into a new bitmap the size of its bounds (its intrinsic size when it has
     * no bounds).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned, not a copy, so recycling the result also
        // affects the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Rect bounds = drawable.copyBounds();
        // Intrinsic sizes are -1 for drawables without one, such as plain colours, and
        // createBitmap rejects sizes below 1, so the size is kept at least 1 by 1.
        int width = bounds.width() > 0 ? bounds.width() : Math.max(drawable.getIntrinsicWidth(), 1);
        int height = bounds.height() > 0 ? bounds.height() : Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        // The original bounds are put back so the drawable draws as before wherever else it is
        // used.
        drawable.setBounds(bounds);
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG to the file at path, making its folder first; false when the bitmap
     * or path is missing or the write fails.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null || path.length() == 0) {
            return false;
        }
        java.io.File file = new java.io.File(path);
        java.io.File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        java.io.FileOutputStream out = null;
        try {
            out = new java.io.FileOutputStream(file);
            // PNG is lossless and ignores the quality value of 100; the return value is compress's
            // own success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    // A failure while closing is ignored, so the result reflects only the compress
                    // call.
                    out.close();
                } catch (java.io.IOException ignored) {
                }
            }
        }
    }
}
