/*
 * Glide target that puts a loaded bitmap into the image view only if the view still carries the
 * tag the load was started with.
 */
package chat.attachment.listeners;

import android.graphics.Bitmap;

import app.common.util.ImageLoader;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elnoren.mobile.chat.widget.ImageMessageView;

public class ImageMessageBitmapTarget extends SimpleTarget<Bitmap> {
    public final ImageMessageView imageView;
    public final String expectedTag;

    public ImageMessageBitmapTarget(ImageMessageView imageView, String expectedTag) {
        this.imageView = imageView;
        this.expectedTag = expectedTag;
    }

    /**
     * The checks run in order: a destroyed context stops everything, then a tag mismatch, then an
     * unusable bitmap. Only a bitmap passing all three is shown.
     */
    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        if (ImageLoader.isContextDestroyed(imageView.getContext())) {
            return;
        }
        // The view may have been rebound to another image while loading
        if (!expectedTag.equals(imageView.getTag())) {
            return;
        }
        // A missing image view, a null bitmap or a recycled bitmap clears the tag, so the view
        // matches no load's expected tag until it is tagged again.
        if (imageView.ivImage == null || resource == null || resource.isRecycled()) {
            imageView.setTag(null);
        } else {
            imageView.ivImage.setImageBitmap(resource);
        }
    }
}
