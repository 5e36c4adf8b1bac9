/*
 * Adapts the Throwable failure callback into a LoadingException callback that subclasses override.
 */
package app.image.loader;

import android.view.View;

import com.fanzhou.image.loader.LoadingException;

/**
 * An image-load listener that hears of a failure as a LoadingException.
 */
public abstract class ImageLoadingBase extends app.common.image.loader.ImageLoadingBase {

    @Override
    public void onFailed(String imageUri, View view, Throwable cause) {
        // The argument's static type is LoadingException, so this call picks the other overload
        // rather than recursing; causes of any other type are wrapped first.
        onFailed(imageUri, view, cause instanceof LoadingException ? (LoadingException) cause : new LoadingException(cause));
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onFailed(String imageUri, View view, LoadingException e) {
    }
}
