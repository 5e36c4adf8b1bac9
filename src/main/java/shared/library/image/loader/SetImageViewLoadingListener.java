/*
 * The constructor tags the view with its address, and each callback first checks that tag. A view
 * recycled in a list therefore takes only the result of its latest request.
 */
package shared.library.image.loader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.common.image.loader.ImageLoadingBase;

/**
 * Puts a loaded bitmap into its image view, unless the view has been given to another address in
 * the meantime; while loading and on failure the view shows the default picture. Subclasses add
 * what else should happen once the bitmap is in (onLoadingComplete).
 */
public class SetImageViewLoadingListener extends ImageLoadingBase {
    public final ImageView imageView;
    public final String imageUrl;
    public final int defaultResId;

    public SetImageViewLoadingListener(ImageView imageView, String imageUrl, int defaultResId) {
        this.imageView = imageView;
        this.imageUrl = imageUrl;
        this.defaultResId = defaultResId;
        // A later listener for the same view overwrites this tag, and that is how earlier requests
        // find out they are stale.
        imageView.setTag(com.elnoren.mobile.R.id.base_b_image_url, imageUrl);
    }

    @Override
    public void onStarted(String imageUri, View view) {
        // A defaultResId of 0 leaves the view as it is.
        if (isCurrent() && defaultResId != 0) {
            imageView.setImageResource(defaultResId);
        }
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap bitmap) {
        if (isCurrent()) {
            onLoadingComplete(bitmap);
        }
    }

    @Override
    public void onFailed(String imageUri, View view, Throwable cause) {
        if (isCurrent() && defaultResId != 0) {
            imageView.setImageResource(defaultResId);
        }
    }

    /** The bitmap of this view's current address is in. */
    public void onLoadingComplete(Bitmap loadedImage) {
        imageView.setImageBitmap(loadedImage);
    }

    /**
     * Example: the view is tagged "a" and then rebound to "b". When "a" completes, the tag reads
     * "b", so the bitmap for "a" is dropped. A null address matches only a null tag.
     */
    private boolean isCurrent() {
        Object tag = imageView.getTag(com.elnoren.mobile.R.id.base_b_image_url);
        return imageUrl == null ? tag == null : imageUrl.equals(tag);
    }
}
