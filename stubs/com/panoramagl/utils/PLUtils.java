// Stand-in for PanoramaGL for Android (com.panoramagl; not served by any registry): PLUtils.
package com.panoramagl.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Helpers of PanoramaGL. */
public class PLUtils {

    /** Decodes the image at a "file://" URL or plain file path (null if it cannot be read). */
    public static Bitmap getBitmap(Context context, String url) {
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        return BitmapFactory.decodeFile(path);
    }
}
