/*
 * Handles a finished image load for the topic sub-list. A bitmap is shown only if the image view's
 * tag still equals this request's tag, but it is saved under its URL in every case.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.elnoren.mobile.group.ui.TopicSubListAdapter;

import app.common.image.loader.ImageLoadingBase;
import app.common.util.ImageUtils;

public class TopicImageLoadListener extends ImageLoadingBase {
    public final TopicSubListAdapter adapter;
    public final ImageView avatar;
    public final String tag, url;

    public TopicImageLoadListener(TopicSubListAdapter adapter, String tag, ImageView imageView, String url) {
        this.adapter = adapter;
        this.tag = tag;
        this.avatar = imageView;
        this.url = url;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap bitmap) {
        // A null bitmap, such as one from a failed load, is neither shown nor saved.
        if (bitmap != null) {
            // If the view's tag has changed since the request started, the late result is not
            // drawn onto it. A null tag becomes the string "null" in this comparison.
            if (("" + this.tag).equals(this.avatar.getTag())) {
                this.avatar.setImageBitmap(bitmap);
            }
            ImageUtils.saveBitmap(bitmap, this.url);
        }
    }
}
