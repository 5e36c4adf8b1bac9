/*
 * Listens for a book cover image load on the detail screen and shows each outcome in the helper's
 * cover view. A non-null bitmap is shown over the cover background, handed to the helper and
 * written to coverPath. Cancellation, failure and a null bitmap all fall back to the OPDS loading
 * placeholder with no image drawable. The start event does nothing.
 */
package app.scholarship.async;

import android.graphics.Bitmap;
import android.view.View;

import com.fanzhou.R;
import com.fanzhou.image.loader.LoadingException;
import com.fanzhou.scholarship.ui.BookDetailActivity;

import app.common.image.loader.ImageLoadingListener2;
import app.common.util.ImageLoader;

public class BookCoverLoadListener implements ImageLoadingListener2 {

    /**
     * Helper whose cover view and stored cover bitmap every callback updates, reached through
     * static accessors on the helper class.
     */
    public final BookDetailActivity.DetailHelper detailActivity;
    /**
     * File the bitmap is written to, only after a successful, non-null load.
     */
    public final String coverPath;

    public BookCoverLoadListener(BookDetailActivity.DetailHelper detailActivity, String coverPath) {
        this.detailActivity = detailActivity;
        this.coverPath = coverPath;
    }

    @Override
    public void onCancelled(String imageUri, View view) {
        BookDetailActivity.DetailHelper.getCoverView(detailActivity).setBackgroundResource(R.drawable.opds_book_loading_cover);
        // Clearing the drawable removes any earlier bitmap so the placeholder background shows
        // through.
        BookDetailActivity.DetailHelper.getCoverView(detailActivity).setImageDrawable(null);
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            BookDetailActivity.DetailHelper.getCoverView(detailActivity).setImageBitmap(loadedImage);
            BookDetailActivity.DetailHelper.getCoverView(detailActivity).setBackgroundResource(R.drawable.book_cover_bg);
            BookDetailActivity.DetailHelper.setCoverBitmap(detailActivity, loadedImage);
            ImageLoader.saveBitmap(loadedImage, coverPath, 100);
        }
        else {
            BookDetailActivity.DetailHelper.getCoverView(detailActivity).setBackgroundResource(R.drawable.opds_book_loading_cover);
            BookDetailActivity.DetailHelper.getCoverView(detailActivity).setImageDrawable(null);
        }
    }

    @Override
    public void onFailed(String imageUri, View view, LoadingException failReason) {
        BookDetailActivity.DetailHelper.getCoverView(detailActivity).setBackgroundResource(R.drawable.opds_book_loading_cover);
        BookDetailActivity.DetailHelper.getCoverView(detailActivity).setImageDrawable(null);
    }

    @Override
    public void onStarted(String imageUri, View view) {}
}
