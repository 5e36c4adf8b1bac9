/*
 * Image listener that writes a loaded bitmap to storage under the URL given at construction, not
 * the url passed to onComplete. A null bitmap is ignored.
 */
package app.rss.channel.loader;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingBase;
import app.lib.util.ImageLoader;

import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

public class RssImageCacheListener extends ImageLoadingBase {
    public final RssChannelContentActivity activity;
    public final String imageUrl;

    public RssImageCacheListener(RssChannelContentActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onComplete(String url, View view, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ImageLoader.saveBitmap(bitmap, imageUrl);
    }
}
