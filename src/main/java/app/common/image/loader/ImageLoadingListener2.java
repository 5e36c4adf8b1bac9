/*
 * Listener contract whose every step must be implemented; ImageLoader.wrap forwards the steps to
 * it.
 */
package app.common.image.loader;

import android.graphics.Bitmap;
import android.view.View;

import com.fanzhou.image.loader.LoadingException;

/**
 * Told how loading an image goes, for listeners that implement every step; ImageLoader takes it
 * like an ImageLoadingBase.
 */
public interface ImageLoadingListener2 {

    void onStarted(String imageUri, View view);

    void onComplete(String imageUri, View view, Bitmap bitmap);

    /**
     * Receives the failure cause wrapped in a LoadingException, not the raw Throwable.
     */
    void onFailed(String imageUri, View view, LoadingException e);

    void onCancelled(String imageUri, View view);
}
