package com.android.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

import app.video.util.StorageConstants;

/**
 * Documents of chapter cards: where a downloaded one is kept, and opening it in another app.
 */
public class FileUtils {

    /** Folder that holds the downloaded card documents. */
    public static String docCacheDir = StorageConstants.storageRoot + "/elnoren/documents/";

    /** The MIME type of a file extension, or null when it is unknown. */
    public static String getMimeType(String type) {
        if (type == null) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.toLowerCase());
    }

    /** Whether an installed app opens files of the extension. */
    public static boolean canOpenFileType(Context context, String type) {
        String mimeType = getMimeType(type);
        if (mimeType == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(getFile("probe", type)), mimeType);
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** The local file of the document object (whether it exists or not). */
    public static File getFile(String objectId, String type) {
        return new File(docCacheDir, objectId + "." + type);
    }

    /** Opens the file in the app that views its type. */
    public static void openFile(Context context, String type, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(type));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
