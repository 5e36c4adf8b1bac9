/*
 * Logo callback started from RecommendChannelLoadTask. A completed load with a non-null bitmap is
 * saved to the cache path that task checked, and the fragment's adapter is refreshed so rows can
 * show it. Every other outcome, including a null bitmap, is ignored.
 */
package app.rss.recommend;

import android.graphics.Bitmap;
import android.view.View;

import app.lib.image.loader.ImageLoadListener;
import app.lib.util.BitmapUtil;

import com.fanzhou.image.loader.LoadingException;

public class RecommendLogoLoadListener implements ImageLoadListener {
    public final RecommendChannelLoadTask task;
    public final String path;

    public RecommendLogoLoadListener(RecommendChannelLoadTask task, String path) {
        this.task = task;
        this.path = path;
    }

    @Override
    public void onComplete(String url, View view, Bitmap bitmap) {
        if (bitmap != null) {
            BitmapUtil.saveBitmap(bitmap, this.path);
            RecommendChannelFragment.getAdapter(task.fragment).notifyDataSetChanged();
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
