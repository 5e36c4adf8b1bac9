package ui.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The rotation a photo's EXIF data asks for, and an upright copy of a rotated photo (in the
 * cache folder) so it can be shown and sent the right way up.
 */
public class ExifHelper {

    public static int getRotationDegrees(String path) {
        if (path == null) {
            return 0;
        }
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations fall to the default and count as 0.
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable or missing file counts as upright, which makes fixRotation return the
            // path unchanged.
            return 0;
        }
    }

    public static int getRotationDegree(String path) {
        return getRotationDegrees(path);
    }

    public static int readRotation(String path) {
        return getRotationDegrees(path);
    }

    /**
     * The path of an upright copy when the photo is rotated (written next to it as
     * name_upright.jpg), else the path itself.
     */
    public static String fixRotation(String path) {
        int degrees = getRotationDegrees(path);
        // This is also the case for a null path, which comes back as null.
        if (degrees == 0) {
            return path;
        }
        Bitmap src = BitmapFactory.decodeFile(path);
        // A file the decoder can't read is passed on unchanged instead of failing.
        if (src == null) {
            return path;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        // With filtering on, pixels are smoothed while rotating; a turn of 90 or 270 degrees swaps
        // width and height.
        Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
        // The suffix is appended to the full path, so "a.jpg" becomes "a.jpg_upright.jpg", and the
        // file is overwritten on each call.
        File out = new File(path + "_upright.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            rotated.compress(Bitmap.CompressFormat.JPEG, 95, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Both bitmaps are freed before the path is handed back, so callers get only a file,
            // never a bitmap.
            if (rotated != src) {
                rotated.recycle();
            }
            src.recycle();
        }
    }

    /**
     * A file path from a path or a file:// uri, made upright.
     */
    public static String resolveFilePath(Context context, String pathOrUri) {
        if (pathOrUri == null) {
            return null;
        }
        // Uri.getPath also decodes percent escapes. Strings without the prefix, such as content
        // uris, go to fixRotation as they are and come back unchanged when they can't be opened as
        // files.
        String path = pathOrUri.startsWith("file://") ? Uri.parse(pathOrUri).getPath() : pathOrUri;
        return fixRotation(path);
    }

    public static String correctPath(Context context, String path) {
        return resolveFilePath(context, path);
    }

    public static String fixImagePath(Context context, String path) {
        return resolveFilePath(context, path);
    }

    public static String prepareImage(Context context, String path) {
        return resolveFilePath(context, path);
    }
}
