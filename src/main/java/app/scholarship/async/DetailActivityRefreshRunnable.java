/*
 * Runnable that asks the bookshelf manager singleton to refresh with the detail helper's activity,
 * so the refresh can be posted and run later.
 */
package app.scholarship.async;

import com.fanzhou.scholarship.ui.BookDetailActivity;

import core.common.bookshelf.BookshelfManager;

public class DetailActivityRefreshRunnable implements Runnable {

    public final BookDetailActivity.DetailHelper detailActivity;

    public DetailActivityRefreshRunnable(BookDetailActivity.DetailHelper detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void run() {
        BookshelfManager.getInstance().refresh(detailActivity.getActivity());
    }
}
