/*
 * Writes a bitmap to a PNG file, making its parent folders first, and reports whether it worked.
 */
package app.lib.util;

import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmap file helpers.
 */
public class BitmapUtils {

    /**
     * Writes bitmap to path as PNG, making its folder; false when it can't be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // A bare file name has no parent, so no folder is made for it.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 is ignored; the result is whatever compress
            // reports.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // Any failure to open or write the file gives false.
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on every path; a failing close is printed but doesn't change
            // the result.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
