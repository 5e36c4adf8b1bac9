/*
 * Reacts to a finished cover image download by storing the bitmap under the URL given at
 * construction. It then refreshes the channel adapter so the rows can show the image. Start,
 * cancel and failure events do nothing.
 */
package app.rss.video.listener;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingListener2;
import app.common.util.ImageLoader;

import com.elnoren.mobile.contentcenter.video.ui.ContentCenterVideoActivity;
import com.fanzhou.image.loader.LoadingException;

public class CoverImageListener implements ImageLoadingListener2 {
    public final ContentCenterVideoActivity activity;
    public final String url;

    public CoverImageListener(ContentCenterVideoActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onStarted(String url, View view) {

    }

    @Override
    public void onCancelled(String url, View view) {

    }

    @Override
    public void onFailed(String url, View view, LoadingException loadingException) {

    }

    @Override
    public void onComplete(String url, View view, Bitmap bitmap) {
        if (bitmap != null) {
            // The key is the constructor's URL held in this.url, not the url argument passed to
            // this callback.
            ImageLoader.saveBitmap(bitmap, this.url);
            ContentCenterVideoActivity.getChannelAdapter(activity).notifyDataSetChanged();
        }
    }
}
