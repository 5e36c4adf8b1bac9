/*
 * Holds a loaded bitmap and, when run, hands it to ImageLoader.displayBitmap together with the
 * image path of the HeaderImageLoadListener that created it.
 */
package app.group.listener2;

import android.graphics.Bitmap;

import app.common.util.ImageLoader;

public class BitmapSetRunnable implements Runnable {
    public final Bitmap bm;
    public final HeaderImageLoadListener listener;

    public BitmapSetRunnable(HeaderImageLoadListener headerImageLoadListener, Bitmap bitmap) {
        this.listener = headerImageLoadListener;
        this.bm = bitmap;
    }

    @Override
    public void run() {
        // The path is read from the listener when the task runs, not copied at construction.
        ImageLoader.displayBitmap(this.bm, this.listener.imagePath);
    }
}
