/*
 * When a cover image finishes loading for a VideoPage, saves the bitmap under the URL captured at
 * construction and refreshes the channel adapter so the rows can use it. All other loading events
 * are ignored.
 */
package app.rss.video.listener;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingListener2;
import app.common.util.ImageLoader;

import com.fanzhou.image.loader.LoadingException;

public class WindowCoverImageListener implements ImageLoadingListener2 {
    public final VideoPage window;
    public final String url;

    public WindowCoverImageListener(VideoPage window, String url) {
        this.window = window;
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
        // A null bitmap triggers neither the save nor the refresh.
        if (bitmap != null) {
            ImageLoader.saveBitmap(bitmap, this.url);
            VideoPage.getChannelAdapter(window).notifyDataSetChanged();
        }
    }
}
