/*
 * Drives the ReplyMeFragment2 list footer from scroll events. When no more pages remain, it
 * adjusts the footer's display. When scrolling stops on the last row, the footer reports state 0
 * and more data exists, it starts the next load.
 */
package app.group.reply;

import android.widget.AbsListView;

public class TopicListScrollListener implements AbsListView.OnScrollListener {
    public final ReplyMeFragment2 owner;

    public TopicListScrollListener(ReplyMeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!ReplyMeFragment2.getFooterView(this.owner).hasMore()) {
            // True is passed as the second flag only when the list holds more rows than fit on
            // screen.
            if (totalItemCount > visibleItemCount) {
                ReplyMeFragment2.getFooterView(this.owner).setLoadState(false, true);
            } else {
                ReplyMeFragment2.getFooterView(this.owner).setLoadState(false, false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All four checks must pass, so a scroll that settles above the last row, or a list with
        // no further pages, starts nothing.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && ReplyMeFragment2.getFooterView(this.owner).getState() == 0 && ReplyMeFragment2.getFooterView(this.owner).hasMore()) {
            ReplyMeFragment2.getFooterView(this.owner).loadMore();
        }
    }
}
