// Stand-in for PanoramaGL for Android (com.panoramagl; not served by any registry): PLImage.
package com.panoramagl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** An image for a panorama or a hotspot. */
public class PLImage {

    private final Bitmap bitmap;

    public PLImage(Bitmap bitmap, boolean copy) {
        this.bitmap = copy && bitmap != null ? bitmap.copy(bitmap.getConfig(), false) : bitmap;
    }

    public PLImage(String path, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        this.bitmap = BitmapFactory.decodeFile(path, options);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
