package app.group.reply;

import android.widget.AbsListView;

/**
 * Drives the reply list footer: shows the end state and triggers paging when scrolled to the
 * bottom.
 */
public class ListScrollListener implements AbsListView.OnScrollListener {

    public final ReplyMeFragment owner;

    public ListScrollListener(ReplyMeFragment replyMeFragment) {
        this.owner = replyMeFragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        if (!ReplyMeFragment.getFooter(owner).hasMore()) {
            // When the list has more items (i3) than are visible (i2), the footer switches to its
            // second state; short lists get the other one.
            if (i3 > i2) {
                ReplyMeFragment.getFooter(owner).setFooterState(false, true);
            } else {
                ReplyMeFragment.getFooter(owner).setFooterState(false, false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Loads only once scrolling is idle, the last row is visible, the footer state is 0 and
        // more pages exist, so a fling cannot start duplicate requests.
        if (i == 0 && absListView.getLastVisiblePosition() == absListView.getCount() - 1 && ReplyMeFragment.getFooter(owner).getState() == 0 && ReplyMeFragment.getFooter(owner).hasMore()) {
            ReplyMeFragment.getFooter(owner).loadMore();
        }
    }

}
