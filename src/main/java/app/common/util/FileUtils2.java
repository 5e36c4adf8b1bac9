/*
 * File helpers. writeToFile streams an InputStream into a file in 8 KB chunks, reporting progress,
 * and copyFile reuses it with a file stream. deleteFile removes whole trees depth-first, and isGif
 * reads the first three bytes. Failures are printed and turned into a false result rather than
 * exceptions.
 */
package app.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作: 写入流、复制、删除 (含目录), 判断 GIF。
 */
public class FileUtils2 {

    /**
     * Told how many bytes are written so far.
     */
    public interface ProgressListener {
        void onProgress(long written);
    }

    /**
     * Writes the stream to the path (parent folders made) and closes the stream.
     */
    public static boolean writeToFile(String path, InputStream in, ProgressListener listener) {
        if (path == null || in == null) {
            // On this early return the stream is not closed, so the caller still owns it; past
            // this point the method closes it.
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked. If it fails, opening the FileOutputStream below
            // throws and false is returned.
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            // An existing file is truncated and overwritten.
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            long total = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                total += n;
                if (listener != null) {
                    // The listener gets the running total after each chunk. For example, a
                    // 20000-byte stream read in full buffers reports 8192, then 16384, then 20000.
                    listener.onProgress(total);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is left in place on failure.
            return false;
        } finally {
            try {
                in.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean writeStream(String path, InputStream in, ProgressListener listener) {
        return writeToFile(path, in, listener);
    }

    public static boolean copyFile(File from, File to) {
        if (from == null || to == null || !from.isFile()) {
            return false;
        }
        try {
            // A FileNotFoundException from opening the source is caught below as an IOException.
            return writeToFile(to.getAbsolutePath(), new FileInputStream(from), null);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copy(File from, File to) {
        return copyFile(from, to);
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children go first, because a folder can only be deleted once it is empty.
                    // Their results are ignored, so true means only that the top entry itself was
                    // removed.
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean delete(File file) {
        return deleteFile(file);
    }

    /**
     * True when the file starts with the GIF signature.
     */
    public static boolean isGif(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] head = new byte[3];
            // The file must yield three bytes that spell "GIF" in ASCII; a shorter read counts as
            // not a GIF.
            return in.read(head) == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
