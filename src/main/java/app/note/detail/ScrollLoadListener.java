/*
 * Drives paging in the reply-to-me list through its footer view. When scrolling stops on the last
 * row, it asks the footer to load more. During scrolling, once no more data remains, it keeps the
 * footer state up to date.
 */
package app.note.detail;

import android.widget.AbsListView;

public class ScrollLoadListener implements AbsListView.OnScrollListener {
    public final ReplyMeFragment owner;

    public ScrollLoadListener(ReplyMeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This fires only when idle at the last row, for example the last visible position 19 of
        // 20 items. A footer state of 0 together with hasMore prevents a second load request.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            if (ReplyMeFragment.getFooterView(owner).getState() == 0
                    && ReplyMeFragment.getFooterView(owner).hasMore()) {
                ReplyMeFragment.getFooterView(owner).loadMore();
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!ReplyMeFragment.getFooterView(owner).hasMore()) {
            // With no more data, the second flag is true only when the list overflows the screen,
            // for example 30 items with 10 visible; with 8 items and 8 visible it is false.
            if (totalItemCount > visibleItemCount) {
                ReplyMeFragment.getFooterView(owner).updateState(false, true);
            } else {
                ReplyMeFragment.getFooterView(owner).updateState(false, false);
            }
        }
    }
}
