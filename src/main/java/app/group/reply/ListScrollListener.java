/*
 * Drives the ReplyMeFragment footer from list scroll events. onScroll sets the footer's display
 * state once no more pages remain. onScrollStateChanged asks the footer to load more when
 * scrolling stops on the last row.
 */
package app.group.reply;

import android.widget.AbsListView;

public class ListScrollListener implements AbsListView.OnScrollListener {

    public final ReplyMeFragment owner;

    public ListScrollListener(ReplyMeFragment replyMeFragment) {
        this.owner = replyMeFragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!ReplyMeFragment.getFooter(owner).hasMore()) {
            // When the list has more items than are visible, the footer switches to its
            // second state; short lists get the other one.
            if (totalItemCount > visibleItemCount) {
                ReplyMeFragment.getFooter(owner).setFooterState(false, true);
            } else {
                ReplyMeFragment.getFooter(owner).setFooterState(false, false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // All four conditions must hold: scrolling idle, last row visible, footer state 0 and more
        // pages remaining; with 20 rows, for example, the last visible position must be 19.
        if (scrollState == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == absListView.getCount() - 1 && ReplyMeFragment.getFooter(owner).getState() == 0 && ReplyMeFragment.getFooter(owner).hasMore()) {
            ReplyMeFragment.getFooter(owner).loadMore();
        }
    }

}
