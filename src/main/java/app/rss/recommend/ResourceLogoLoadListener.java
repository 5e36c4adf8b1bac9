/*
 * Logo callback for RssContentCenterResourceActivity. When a load completes with a non-null
 * bitmap, the bitmap is written to the path given at construction and the activity's adapter is
 * refreshed so its rows can show the saved image. Cancellation, failure, start and a null bitmap
 * leave both the file and the list untouched.
 */
package app.rss.recommend;

import android.graphics.Bitmap;
import android.view.View;

import app.lib.image.loader.ImageLoadListener;
import app.lib.util.BitmapUtil;

import com.elnoren.mobile.main.subscribemarket.ui.RssContentCenterResourceActivity;
import com.fanzhou.image.loader.LoadingException;

public class ResourceLogoLoadListener implements ImageLoadListener {
    public final RssContentCenterResourceActivity activity;
    public final String path;

    public ResourceLogoLoadListener(RssContentCenterResourceActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onComplete(String url, View view, Bitmap bitmap) {
        if (bitmap != null) {
            BitmapUtil.saveBitmap(bitmap, this.path);
            RssContentCenterResourceActivity.getAdapter(activity).notifyDataSetChanged();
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
