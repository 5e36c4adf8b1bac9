/*
 * Image load callback for RssAdapter that saves a loaded bitmap under the cache path derived from
 * the requested url, and then refreshes the adapter so that getCover finds it there.
 */
package app.home.adapter;

import android.graphics.Bitmap;
import android.view.View;

import app.common.file.FileUtils2;
import app.common.image.listener.ImageLoadingBase;
import app.common.util.ImageLoader;

public class RssImageLoadListener extends ImageLoadingBase {
    public final RssAdapter adapter;
    public final String url;

    public RssImageLoadListener(RssAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onComplete(String uri, View view, Bitmap bitmap) {
        // A null bitmap, as from a failed load, saves nothing and leaves the list unchanged.
        if (bitmap != null) {
            // The path comes from the url given at construction, not from the uri passed in, so it
            // matches the path getCover computes.
            ImageLoader.saveBitmap(bitmap, FileUtils2.urlToPath(url));
            adapter.notifyDataSetChanged();
        }
    }
}
