/*
 * Receives the result of a channel cover download. A loaded bitmap is saved under the given url
 * key and the channel list is refreshed so that rows can show the new image; cancel, failure and
 * start events are ignored.
 */
package app.contentcenter.subscribe;

import android.graphics.Bitmap;
import android.view.View;

import app.main.graphics.BitmapUtils;
import app.common.image.loader.ImageLoadingListener2;

import com.fanzhou.image.loader.LoadingException;

public class ImageLoadCallback implements ImageLoadingListener2 {

    public final SubscriptionCenterActivity activity;

    public final String url;

    public ImageLoadCallback(SubscriptionCenterActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap is skipped, so nothing is saved and nothing is redrawn.
        if (loadedImage != null) {
            BitmapUtils.saveBitmap(loadedImage, url);
            SubscriptionCenterActivity.getChannelAdapter(activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onCancelled(String imageUri, View view) {}

    @Override
    public void onFailed(String imageUri, View view, LoadingException failCause) {}

    @Override
    public void onStarted(String imageUri, View view) {}
}
