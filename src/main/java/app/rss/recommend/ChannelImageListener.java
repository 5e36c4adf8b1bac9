/*
 * Saves each successfully loaded channel image to imagePath and refreshes the fragment's channel
 * list so that rows can show it. Start, failure and cancel events are ignored.
 */
package app.rss.recommend;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingListener2;
import app.common.util.ImageLoader;

import com.fanzhou.image.loader.LoadingException;

/**
 * 频道图片加载监听器
 */
public class ChannelImageListener implements ImageLoadingListener2 {
    public final String imagePath;
    public final RecommendChannelFragment fragment;

    public ChannelImageListener(RecommendChannelFragment fragment, String path) {
        this.fragment = fragment;
        imagePath = path;
    }

    @Override
    public void onStarted(String uri, View view) {

    }

    @Override
    public void onFailed(String uri, View view, LoadingException exception) {

    }

    @Override
    public void onComplete(String uri, View view, Bitmap loadedImage) {
        // A null bitmap is neither saved nor triggers a refresh.
        if (loadedImage != null) {
            ImageLoader.saveBitmap(loadedImage, imagePath);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancelled(String uri, View view) {

    }
}
