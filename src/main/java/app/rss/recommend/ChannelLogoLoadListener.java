/*
 * Image-load callback for one channel logo. When a load completes with a non-null bitmap, it saves
 * the bitmap to the given cache path and refreshes the fragment's list for that load state, so
 * rows can pick up the saved logo. Cancellation, failure, start and a null bitmap do nothing, so
 * no file is written and no refresh happens.
 */
package app.rss.recommend;

import android.graphics.Bitmap;
import android.view.View;

import app.rss.recommend.ChannelFragment.ChannelLoadState;
import app.lib.image.loader.ImageLoadListener;
import app.lib.util.BitmapUtil;

import com.fanzhou.image.loader.LoadingException;

public class ChannelLogoLoadListener implements ImageLoadListener {
    public final ChannelFragment fragment;
    public final String path;
    public final ChannelLoadState state;

    public ChannelLogoLoadListener(ChannelFragment fragment, String path, ChannelLoadState state) {
        this.fragment = fragment;
        this.path = path;
        this.state = state;
    }

    @Override
    public void onComplete(String url, View view, Bitmap bitmap) {
        if (bitmap != null) {
            BitmapUtil.saveBitmap(bitmap, path);
            ChannelFragment.refreshList(fragment, state);
        }
    }

    @Override
    public void onCancelled(String url, View view) {
    }

    @Override
    public void onFailed(String url, View view, LoadingException e) {
    }

    @Override
    public void onStarted(String url, View view) {
    }
}
