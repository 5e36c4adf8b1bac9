/*
 * Bundles a Context, a Bitmap and a target width and height into one object, so that all four can
 * be passed as a single value. The constructor sets every field, and the fields stay public, so
 * callers may read or change them directly.
 */
package app.notice.model;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageParams {
    public Context context;
    public Bitmap bitmap;
    public int width;
    public int height;

    public ImageParams(Context context, Bitmap bitmap, int width, int height) {
        this.context = context;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public Context getContext() {
        return context;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
