/*
 * Image-load callback for a topic row's avatar. A loaded bitmap is shown only if the view is still
 * tagged with this URL. A failed load goes back to the adapter, which loads again with the same
 * URL and the fallback.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingBase;

public class ImageLoadCallback2 extends ImageLoadingBase {
    public final String url;
    public final TopicAdapter.TopicViewHolder holder;
    public final String fallbackUrl;
    public final TopicAdapter owner;

    public ImageLoadCallback2(TopicAdapter owner, String url, TopicAdapter.TopicViewHolder holder, String fallbackUrl) {
        this.owner = owner;
        this.url = url;
        this.holder = holder;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public void onComplete(String s, View view, Bitmap bitmap) {
        if (bitmap != null) {
            // The tag check keeps a late result from landing on an avatar that has since been
            // tagged with another URL. The empty-string concatenation turns a null url into the
            // text "null" instead of throwing.
            if (("" + this.url).equals(this.holder.avatar.getTag())) {
                this.holder.avatar.setImageBitmap(bitmap);
            }
            return;
        }
        // A null bitmap hands the same url and fallbackUrl back to TopicAdapter.loadImageFor.
        TopicAdapter.loadImageFor(this.owner, this.holder.avatar, url, this.fallbackUrl);
    }

}
