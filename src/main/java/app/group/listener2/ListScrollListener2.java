/*
 * Drives the load-more footer of a CommentValidateFragment from list scroll events. Scrolling
 * animates the footer when it is not already animating, and stopping at the last row can trigger
 * loadMore.
 */
package app.group.listener2;

import android.widget.AbsListView;

public class ListScrollListener2 implements AbsListView.OnScrollListener {
    public final CommentValidateFragment owner;

    public ListScrollListener2(CommentValidateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (!CommentValidateFragment.getFooter(owner).isAnimating()) {
            // A list with more items than fit on screen, for example 30 total with 10 visible,
            // passes true as the second animate argument. A list that fits passes false.
            if (totalItemCount > visibleItemCount) {
                CommentValidateFragment.getFooter(owner).animate(false, true);
            } else {
                CommentValidateFragment.getFooter(owner).animate(false, false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 20 rows the last visible position must be 19. loadMore then runs only once
        // scrolling is idle, and only if the footer also reports state 0 and is animating.
        if (scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1
                && CommentValidateFragment.getFooter(owner).getState() == 0
                && CommentValidateFragment.getFooter(owner).isAnimating()) {
            CommentValidateFragment.getFooter(owner).loadMore();
        }
    }
}
