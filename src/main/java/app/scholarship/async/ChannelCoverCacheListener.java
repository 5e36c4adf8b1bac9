/*
 * Saves a channel item's cover image to the cache once it has loaded, then refreshes the list
 * adapter the channel uses so rows can pick up the saved file. Cancel, fail and start events are
 * ignored. Nothing is saved or refreshed when the bitmap is null or the cover URL maps to no path.
 */
package app.scholarship.async;

import android.graphics.Bitmap;
import android.view.View;

import com.fanzhou.image.loader.LoadingException;
import com.fanzhou.scholarship.ui.ResourceChannelActivity;

import app.common.file.FileUtils2;
import app.common.image.loader.ImageLoadingListener2;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

public class ChannelCoverCacheListener implements ImageLoadingListener2 {

    public final ResourceChannelActivity activity;
    public final String coverUrl;
    public final int viewType;

    public ChannelCoverCacheListener(ResourceChannelActivity activity, String coverUrl, int viewType) {
        this.activity = activity;
        this.coverUrl = coverUrl;
        this.viewType = viewType;
    }

    @Override
    public void onCancelled(String imageUri, View view) {}

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage == null) return;
        // The cache path comes from coverUrl, not from the imageUri the loader reports.
        String coverPath = FileUtils2.getCoverPath(coverUrl);
        if (StringUtils3.isEmpty(coverPath)) return;
        ImageLoader.saveBitmap(loadedImage, coverPath, 100);
        // Video channels use the grid adapter; every other viewType uses the book list adapter.
        if (viewType != ResourceChannelActivity.CHANNEL_VIDEO) {
            activity.bookAdapter.notifyDataSetChanged();
        }
        else {
            ResourceChannelActivity.getGridAdapter(activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(String imageUri, View view, LoadingException failReason) {}

    @Override
    public void onStarted(String imageUri, View view) {}
}
