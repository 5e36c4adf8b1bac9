/*
 * Refreshes the bookshelf through BookshelfManager using the detail fragment's activity.
 * getActivity returns null once the fragment is detached, and the refresh is then skipped.
 */
package app.opds.view;

import android.support.v4.app.FragmentActivity;

import com.fanzhou.bookstore.ui.OpdsBookDetailActivity.BookDetailFragment;

import core.common.bookshelf.BookshelfManager;

public class ShowActivityRunnable implements Runnable {
    public final BookDetailFragment owner;

    public ShowActivityRunnable(BookDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        FragmentActivity oldActivity = owner.getActivity();
        if (oldActivity != null) {
            BookshelfManager.getInstance().refresh(oldActivity);
        }
    }
}
