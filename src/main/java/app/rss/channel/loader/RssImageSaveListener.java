/*
 * Saves a loaded bitmap under the URL captured at construction, then tells the activity's adapter
 * that its data changed so the rows redraw. A null bitmap triggers neither step.
 */
package app.rss.channel.loader;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingBase;
import app.lib.util.ImageLoader;

import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

public class RssImageSaveListener extends ImageLoadingBase {
    public final RssChannelContentActivity activity;
    public final String imageUrl;

    public RssImageSaveListener(RssChannelContentActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onComplete(String url, View view, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ImageLoader.saveBitmap(bitmap, imageUrl);
        RssChannelContentActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
