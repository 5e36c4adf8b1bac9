/*
 * When an image load finishes, saves the bitmap under the path given at construction and tells the
 * owning subscription adapter to refresh, so that its rows are bound again.
 */
package app.home.search;

import android.graphics.Bitmap;
import android.view.View;

import lib.image.loader.ImageLoadingBase;
import lib.util.ImageUtils;

public class LogoLoadCallback extends ImageLoadingBase {
    public final String url;
    public final SubscriptionAdapter adapter;

    public LogoLoadCallback(SubscriptionAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onComplete(String imageUri, View imageView, Bitmap loadedImage) {
        ImageUtils.saveBitmap(loadedImage, url);
        adapter.notifyDataSetChanged();
    }
}
