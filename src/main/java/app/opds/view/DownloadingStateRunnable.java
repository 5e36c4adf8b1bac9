/*
 * Puts the book detail screen into its downloading state: the progress bar is hidden and the
 * status view is shown with the downloading message. It changes views, so it must run on the UI
 * thread.
 */
package app.opds.view;

import android.view.View;

import com.fanzhou.R;
import com.fanzhou.bookstore.ui.OpdsBookDetailActivity.BookDetailFragment;

public class DownloadingStateRunnable implements Runnable {
    public final BookDetailFragment.BookDownloadHelper owner;

    public DownloadingStateRunnable(BookDetailFragment.BookDownloadHelper helper) {
        owner = helper;
    }

    @Override
    public void run() {
        BookDetailFragment.getProgressBar(owner.fragment).setVisibility(View.INVISIBLE);
        BookDetailFragment.getStatusView(owner.fragment).setVisibility(View.VISIBLE);
        BookDetailFragment.getStatusView(owner.fragment).setText(R.string.book_downloading);
    }
}
