/*
 * Base for load listeners with four empty steps, so a subclass overrides only the steps it needs;
 * ImageLoader calls onStarted and then onComplete or onFailed.
 */
package app.common.image.loader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told how loading an image goes; every step does nothing unless a subclass overrides it.
 */
public abstract class ImageLoadingBase {

    public void onStarted(String imageUri, View view) {
    }

    public void onComplete(String imageUri, View view, Bitmap bitmap) {
    }

    public void onFailed(String imageUri, View view, Throwable cause) {
    }

    public void onCancelled(String imageUri, View view) {
    }
}
