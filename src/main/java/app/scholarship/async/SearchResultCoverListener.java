/*
 * Image-load callback for a search result cover: when a bitmap arrives it is written to the given
 * cover path at quality 100, and the results adapter is told to redraw so rows can read the
 * now-present local cover file. Start, failure and cancel are ignored.
 */
package app.scholarship.async;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingListener2;
import app.common.util.BitmapUtil;

import com.fanzhou.image.loader.LoadingException;
import com.fanzhou.scholarship.ui.SearchResultsActivity;

public class SearchResultCoverListener implements ImageLoadingListener2 {

    public final SearchResultsActivity activity;
    public final String coverPath;

    public SearchResultCoverListener(SearchResultsActivity activity, String coverPath) {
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
        // A null bitmap writes nothing and causes no redraw.
        if (loadedImage != null) {
            BitmapUtil.saveBitmap(loadedImage, coverPath, 100);
            activity.resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancelled(String imageUri, View view) {

    }
}
