/*
 * Image-load callback for video covers: a loaded bitmap is written to the cover path at quality
 * 100 and the activity's adapter is refreshed so rows pick up the saved file. Other callbacks do
 * nothing.
 */
package app.scholarship.async;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingListener2;
import app.common.util.BitmapUtil;

import com.fanzhou.image.loader.LoadingException;
import com.fanzhou.scholarship.ui.SearchVideoActivity;

public class VideoCoverListener implements ImageLoadingListener2 {

    public final SearchVideoActivity activity;
    public final String coverPath;

    public VideoCoverListener(SearchVideoActivity activity, String coverPath) {
        this.activity = activity;
        this.coverPath = coverPath;
    }

    @Override
    public void onStarted(String imageUri, View view) {

    }

    @Override
    public void onFailed(String imageUri, View view, LoadingException reason) {

    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        // Without a bitmap nothing is saved or redrawn, so the row keeps its current image.
        if (loadedImage != null) {
            BitmapUtil.saveBitmap(loadedImage, coverPath, 100);
            SearchVideoActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onCancelled(String imageUri, View view) {

    }
}
