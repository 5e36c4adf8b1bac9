/*
 * getFontDir uses the internal files folder when getExternalFilesDir gives null. It creates
 * "fonts" under the chosen folder when that folder is missing, then returns its absolute path
 * whether or not mkdirs succeeded.
 */
package app.reader.epub;

import android.content.Context;

import java.io.File;

/**
 * Folders of the epub reader on the device: the downloaded fonts live in "fonts" under the app's
 * external files folder (its internal files folder when no external storage is mounted).
 */
public class StorageUtils {

    public static String getFontDir(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "fonts");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
