/*
 * Listens for a cover image load. When a bitmap arrives, it shows the bitmap in the activity's
 * cover view and writes it to the local path given at construction. Start, failure and cancel
 * events do nothing.
 */
package app.scholarship.async;

import android.graphics.Bitmap;
import android.view.View;

import com.fanzhou.image.loader.LoadingException;
import com.fanzhou.scholarship.ui.JourOneCategoryInfoActivity;

import app.common.image.loader.ImageLoadingListener2;
import app.core.util.ImageLoader;

public class CoverImageLoadListener implements ImageLoadingListener2 {

    public final JourOneCategoryInfoActivity activity;
    public final String savePath;

    public CoverImageLoadListener(JourOneCategoryInfoActivity activity, String savePath) {
        this.activity = activity;
        this.savePath = savePath;
    }

    @Override
    public void onStarted(String url, View view) {

    }

    @Override
    public void onComplete(String url, View view, Bitmap bitmap) {
        // A null bitmap means nothing was decoded, so neither the cover view nor the saved file is
        // touched.
        if (bitmap == null) return;

        JourOneCategoryInfoActivity.getCoverView(activity).setImageBitmap(bitmap);
        //保存封面本地路径,保存为100%
        ImageLoader.saveBitmap(bitmap, savePath,100);

    }

    @Override
    public void onFailed(String url, View view, LoadingException e) {

    }

    @Override
    public void onCancelled(String url, View view) {

    }
}
