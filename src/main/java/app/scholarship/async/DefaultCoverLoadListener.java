/*
 * Shows a book cover on the detail screen as the loader reports back, with the same flow as the
 * OPDS cover listener but the plain loading placeholder. A non-null bitmap goes into the cover
 * view over the cover background, is stored on the helper and is saved to coverPath. Cancellation,
 * failure and a null bitmap reset the view to the placeholder.
 */
package app.scholarship.async;

import android.graphics.Bitmap;
import android.view.View;

import com.fanzhou.R;
import com.fanzhou.image.loader.LoadingException;
import com.fanzhou.scholarship.ui.BookDetailActivity;

import app.common.image.loader.ImageLoadingListener2;
import app.common.util.ImageLoader;

public class DefaultCoverLoadListener implements ImageLoadingListener2 {

    public final BookDetailActivity.DetailHelper detailActivity;
    /**
     * File the loaded bitmap is written to after a successful load.
     */
    public final String coverPath;

    public DefaultCoverLoadListener(BookDetailActivity.DetailHelper detailActivity, String coverPath) {
        this.detailActivity = detailActivity;
        this.coverPath = coverPath;
    }

    @Override
    public void onCancelled(String imageUri, View view) {
        BookDetailActivity.DetailHelper.getCoverView(detailActivity).setBackgroundResource(R.drawable.book_loading_cover);
        BookDetailActivity.DetailHelper.getCoverView(detailActivity).setImageDrawable(null);
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            BookDetailActivity.DetailHelper.getCoverView(detailActivity).setImageBitmap(loadedImage);
            // The background is swapped after the bitmap is set, so the cover frame replaces the
            // loading placeholder.
            BookDetailActivity.DetailHelper.getCoverView(detailActivity).setBackgroundResource(R.drawable.book_cover_bg);
            BookDetailActivity.DetailHelper.setCoverBitmap(detailActivity, loadedImage);
            ImageLoader.saveBitmap(loadedImage, coverPath, 100);
        }
        else {
            BookDetailActivity.DetailHelper.getCoverView(detailActivity).setBackgroundResource(R.drawable.book_loading_cover);
            // Clearing the image drawable keeps an earlier cover from sitting over the
            // placeholder.
            BookDetailActivity.DetailHelper.getCoverView(detailActivity).setImageDrawable(null);
        }
    }

    @Override
    public void onFailed(String imageUri, View view, LoadingException failReason) {
        BookDetailActivity.DetailHelper.getCoverView(detailActivity).setBackgroundResource(R.drawable.book_loading_cover);
        BookDetailActivity.DetailHelper.getCoverView(detailActivity).setImageDrawable(null);
    }

    @Override
    public void onStarted(String imageUri, View view) {}
}
