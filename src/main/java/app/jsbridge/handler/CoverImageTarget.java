/*
 * Glide target that receives a loaded cover bitmap for a ScreenshotAction. When the host's
 * activity is still alive, it saves the bitmap to imagePath, records that path on the host,
 * notifies the web client and then asks the host to request a screen capture. On failure it only
 * notifies the web client, and clearing is ignored.
 */
package app.jsbridge.handler;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import app.common.util.ImageLoader;
import com.bumptech.glide.request.transition.Transition;

public class CoverImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    public final String imagePath;
    public final ScreenshotAction host;

    public CoverImageTarget(ScreenshotAction host, String imagePath) {
        this.host = host;
        this.imagePath = imagePath;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Both callbacks return early when the activity is gone or finishing, so nothing is saved
        // or reported after the screen closes.
        if (ScreenshotAction.accessActivity(host) == null) {
            return;
        }
        if (ScreenshotAction.accessActivity(host).isFinishing()) {
            return;
        }
        // The file is written before the path is stored and the client is notified, so the image
        // exists by the time they act on it.
        ImageLoader.saveBitmap(resource, imagePath);
        ScreenshotAction.accessSetImagePath(host, imagePath);
        ScreenshotAction.accessWebClient(host).onImageSaved();
        ScreenshotAction.accessRequestScreenCapture(host);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (ScreenshotAction.accessActivity(host) == null) {
            return;
        }
        if (ScreenshotAction.accessActivity(host).isFinishing()) {
            return;
        }
        ScreenshotAction.accessWebClient(host).onImageLoadFailed();
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
