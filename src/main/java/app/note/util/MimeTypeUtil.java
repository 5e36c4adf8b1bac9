package app.note.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * The MIME type of a file by its extension.
 */
public class MimeTypeUtil {

    /**
     * E.g. "a/b.PDF" gives "application/pdf"; a path without a known extension gives any type.
     */
    public static String getMimeType(String path) {
        String type = null;
        if (path != null) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0 && dot < path.length() - 1) {
                // Lowercased with a fixed locale so "PDF" and "pdf" find the same entry whatever
                // the device language.
                String extension = path.substring(dot + 1).toLowerCase(Locale.US);
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
        }
        return type != null ? type : "*/*";
    }
}
