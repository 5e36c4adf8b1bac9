/*
 * Static helpers around one folder under AppPaths.ROOT_DIR. save cuts a path down to its file name
 * and hands it to saveFile. saveFile creates the folder if needed, copies the stream in 8 KB
 * chunks and closes the stream it was given. isImageFile reuses getFileName and matches the
 * extension against a fixed list.
 */
package app.email.common;

import android.text.TextUtils;

import app.config.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Writes mail attachments into the app's attachment folder and answers simple questions about
 * attachment files (name, image or not); also deletes temporary files.
 */
public class AttachmentSaver {
    /**
     * Computed once when the class loads, from AppPaths.ROOT_DIR as it is at that moment.
     */
    public static final String ATTACHMENT_DIR = new File(AppPaths.ROOT_DIR, "email/attachment").getAbsolutePath();

    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    /** The last segment of the path, without its folders. */
    public static String getFileName(String filePath) {
        if (filePath == null) {
            return null;
        }
        // Backslashes become slashes first, so "a\b\c.png" gives "c.png" on Android too.
        return new File(filePath.replace('\\', '/')).getName();
    }

    /** Whether the file's extension is one of an image. */
    public static boolean isImageFile(String filePath) {
        String name = getFileName(filePath);
        // A name without a dot has no extension. A name ending in a dot gives an empty extension,
        // which matches no entry.
        if (TextUtils.isEmpty(name) || name.lastIndexOf('.') < 0) {
            return false;
        }
        // Locale.US keeps lowercasing independent of the device language, so "PHOTO.JPG" yields
        // "jpg".
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        for (String imageExt : IMAGE_EXTENSIONS) {
            if (imageExt.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /** Saves the stream under the attachment's name; the saved file's path, null when it fails. */
    public static String save(String fileName, InputStream in) {
        return saveFile(getFileName(fileName), in);
    }

    /** Writes the stream to a file of that name in the attachment folder and closes it. */
    public static String saveFile(String fileName, InputStream in) {
        if (TextUtils.isEmpty(fileName) || in == null) {
            return null;
        }
        File dir = new File(ATTACHMENT_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // An existing file of the same name is overwritten.
        File file = new File(dir, fileName);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            // A failed copy deletes the partial file, so no truncated attachment is left behind.
            file.delete();
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                // The input stream is closed on success and on failure alike, so callers cannot
                // reuse it.
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Deletes the file at the path; false when there is none or it can't be removed. */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        // isFile rules out folders and missing paths, so delete runs only on an actual file.
        return file.isFile() && file.delete();
    }
}
