/*
 * Scroll listener for ReplyMeFragment. It keeps the footer's display in step with the list size
 * and starts a footer load when scrolling stops at the last row.
 */
package app.group.listener2;

import android.widget.AbsListView;

public class ListScrollListener4 implements AbsListView.OnScrollListener {
    public final ReplyMeFragment fragment;

    public ListScrollListener4(ReplyMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the footer cannot load more, its second flag records whether the list overflows the
        // screen. For example, 20 items with 10 visible gives true, and 5 with 5 visible gives
        // false.
        if (!ReplyMeFragment.getFooter(this.fragment).canLoadMore()) {
            if (totalItemCount > visibleItemCount) {
                ReplyMeFragment.getFooter(this.fragment).updateState(false, true);
            } else {
                ReplyMeFragment.getFooter(this.fragment).updateState(false, false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // A load starts only when all of these hold: scrolling has stopped, the last row is
            // visible, the footer's state is 0 and more data can be loaded.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                if (ReplyMeFragment.getFooter(this.fragment).getState() == 0 && ReplyMeFragment.getFooter(this.fragment).canLoadMore()) {
                    ReplyMeFragment.getFooter(this.fragment).loadMore();
                }
            }
        }
    }
}
