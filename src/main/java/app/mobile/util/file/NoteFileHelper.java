/*
 * Copies one file into a cache folder through a fixed 8 KB buffer and reports the outcome as a
 * boolean rather than throwing. The private close helper closes both streams on every path and
 * only prints its own errors.
 */
package app.mobile.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the note and book caches.
 */
public class NoteFileHelper {

    /**
     * Copies src into dir under name, making dir when missing. Returns false when src is not a
     * file or the copy fails; a half-written target is removed.
     */
    public static boolean copyFile(File src, File dir, String name) {
        if (src == null || !src.isFile() || dir == null) {
            return false;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // An existing file of that name is overwritten, because FileOutputStream truncates it on
        // open.
        File target = new File(dir, name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Drops the partial target so that a failed copy does not leave a short file under the
            // final name.
            target.delete();
            return false;
        } finally {
            // Runs after the return value is chosen, closing in before out; a close failure is
            // only printed, so it cannot turn a true result into false.
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
