/*
 * Makes sure the target folder exists, then lets ImageLoader write the bitmap.
 */
package video.data;

import android.graphics.Bitmap;

import app.common.util.ImageLoader;

import java.io.File;

/**
 * Writes a frame taken from the player to a file.
 */
public class BitmapUtils {

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (file.getParentFile() != null) {
            // The mkdirs result is ignored; a file with no parent path skips this step.
            file.getParentFile().mkdirs();
        }
        return ImageLoader.saveBitmap(bitmap, file.getAbsolutePath());
    }
}
