/*
 * Drives a reply list's load-more footer. While load-more is disabled, scrolling updates the
 * footer's load state according to whether the list has more items than are visible. While it is
 * enabled, coming to rest on the last row starts the footer's loadMore.
 */
package app.group.listener2;

import android.widget.AbsListView;

public class ListScrollListener3 implements AbsListView.OnScrollListener {
    public final ReplyMeFragment2 owner;

    public ListScrollListener3(ReplyMeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!ReplyMeFragment2.getFooter(owner).isLoadMoreEnabled()) {
            // The second argument is true when there are more items than are visible, for example
            // 30 total with 10 visible, and false when every item is visible.
            if (totalItemCount > visibleItemCount) {
                ReplyMeFragment2.getFooter(owner).setLoadState(false, true);
            } else {
                ReplyMeFragment2.getFooter(owner).setLoadState(false, false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading starts only when scrolling has stopped, the last item is visible, the footer's
        // state is 0 and load-more is enabled.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && ReplyMeFragment2.getFooter(owner).getState() == 0 && ReplyMeFragment2.getFooter(owner).isLoadMoreEnabled()) {
            ReplyMeFragment2.getFooter(owner).loadMore();
        }
    }
}
