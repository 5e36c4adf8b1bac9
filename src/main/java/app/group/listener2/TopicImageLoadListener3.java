/*
 * Image-load callback for a topic list item. It shows the bitmap only if the ImageView still
 * expects this URI, and it fades the image in only the first time the adapter sees that URI.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.common.image.ImageAnimUtils;
import app.common.image.ImageLoadingBase;

import com.elnoren.mobile.R;

public class TopicImageLoadListener3 extends ImageLoadingBase {
    public final TopicAdapter owner;
    public final ImageView imageView;

    public TopicImageLoadListener3(TopicAdapter adapter, ImageView iv) {
        this.owner = adapter;
        this.imageView = iv;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        // The view's tag holds the URI it currently wants, so a recycled view whose tag has
        // changed ignores a late result; a null tag is compared as the text "null".
        if (loadedImage != null && (imageView.getTag() + "").equals(imageUri)) {
            imageView.setImageBitmap(loadedImage);
            imageView.setBackgroundResource(R.drawable.ic_topic_image_border);
            // The adapter's set remembers URIs that were already animated, so rebinding the same
            // image shows it at once without a second 500 ms fade.
            if (!TopicAdapter.getPendingUrls(owner).contains(imageUri)) {
                ImageAnimUtils.fadeIn(imageView, 500);
                TopicAdapter.getPendingUrls(owner).add(imageUri);
            }
        }
    }
}
