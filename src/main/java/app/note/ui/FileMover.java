/*
 * Moves a file by trying a rename first, falling back to copy plus delete, and reports the outcome
 * as a boolean.
 */
package app.note.ui;

import java.io.File;

import app.common.util.FileUtils2;

/**
 * Moves a file into a folder under a new name: renamed where the file system allows it, else
 * copied and the original deleted.
 */
public class FileMover {

    public static boolean moveFile(File from, File toDir, String name) {
        if (from == null || !from.exists()) {
            return false;
        }
        if (!toDir.exists()) {
            // The mkdirs result is ignored; a failed creation shows up as a failed rename and
            // copy.
            toDir.mkdirs();
        }
        File to = new File(toDir, name);
        // renameTo fails across mount points, which is why a copy is tried next.
        if (from.renameTo(to)) {
            return true;
        }
        if (FileUtils2.copyFile(from, to)) {
            // After a successful copy, the result is that of deleting the source, so false can
            // mean the copy exists and the original remains.
            return from.delete();
        }
        return false;
    }
}
