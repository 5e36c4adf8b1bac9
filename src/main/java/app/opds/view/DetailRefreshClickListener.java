/*
 * Dialog button handler that asks the book detail fragment to refresh its book through the static
 * refreshBook. The button index is ignored.
 */
package app.opds.view;

import android.content.DialogInterface;

import com.fanzhou.bookstore.ui.OpdsBookDetailActivity.BookDetailFragment;

public class DetailRefreshClickListener implements DialogInterface.OnClickListener {
    public final BookDetailFragment owner;

    public DetailRefreshClickListener(BookDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BookDetailFragment.refreshBook(owner);
    }
}
