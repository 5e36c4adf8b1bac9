/*
 * Receives a finished image load for a topic row. It shows the bitmap only if the target view is
 * still tagged for the same item, and it caches the bitmap under the given key in either case.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.common.image.listener.ImageLoadingBase;
import app.common.util.ImageLoader;

public class BitmapLoadListener extends ImageLoadingBase {
    public final TopicAdapter owner;
    public final String tagKey;
    public final ImageView target;
    public final String cacheKey;

    public BitmapLoadListener(TopicAdapter owner, String tagKey, ImageView target, String cacheKey) {
        this.owner = owner;
        this.tagKey = tagKey;
        this.target = target;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        // A failed load gives a null bitmap, and then nothing is shown or saved.
        if (loadedImage != null) {
            // Appending an empty string turns tagKey into a string, so a null tagKey becomes
            // "null" rather than throwing on equals.
            String tag = tagKey + "";
            // Only show the bitmap if the view still belongs to the same item
            if (tag.equals(target.getTag())) {
                target.setImageBitmap(loadedImage);
            }
            // The bitmap is saved even when the view has since been reused for another item.
            ImageLoader.saveBitmap(loadedImage, cacheKey);
        }
    }
}
