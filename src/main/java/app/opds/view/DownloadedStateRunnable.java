/*
 * Puts the book detail screen into its downloaded state: the progress bar and status text are
 * hidden and the read button is shown. It changes views, so it must run on the UI thread.
 */
package app.opds.view;

import android.view.View;

import com.fanzhou.bookstore.ui.OpdsBookDetailActivity.BookDetailFragment;

public class DownloadedStateRunnable implements Runnable {
    public final BookDetailFragment.BookDownloadHelper owner;

    public DownloadedStateRunnable(BookDetailFragment.BookDownloadHelper helper) {
        owner = helper;
    }

    @Override
    public void run() {
        // INVISIBLE keeps the space of these views in the layout; GONE would drop it.
        BookDetailFragment.getProgressBar(owner.fragment).setVisibility(View.INVISIBLE);
        BookDetailFragment.getStatusView(owner.fragment).setVisibility(View.INVISIBLE);
        BookDetailFragment.getReadButton(owner.fragment).setVisibility(View.VISIBLE);
    }
}
