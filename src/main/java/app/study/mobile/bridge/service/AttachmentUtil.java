/*
 * Picks a MIME type from the file's extension and asks the system to show the file with it,
 * returning false instead of throwing when nothing can.
 */
package app.study.mobile.bridge.service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Service of the app: opens a downloaded attachment file in an app that shows its type.
 */
public class AttachmentUtil {

    public static String getMimeType(File file) {
        String name = file.getName();
        // The last dot counts, so "notes.v2.PDF" gives "PDF", lowercased to "pdf" with a fixed
        // locale so the result does not vary with the device language.
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        return type == null ? "*/*" : type;
    }

    /**
     * False when no app can open the file.
     */
    public boolean openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
