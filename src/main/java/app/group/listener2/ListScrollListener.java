/*
 * Drives scrolling of the topic body list: it finishes a programmatic scroll to the top, toggles a
 * back-to-top button and starts the footer's next-page load. It reads and clears a scrolling flag
 * held by the fragment, and that flag links the two callbacks.
 */
package app.group.listener2;

import android.view.View;
import android.widget.AbsListView;

public class ListScrollListener implements AbsListView.OnScrollListener {

    public final TopicBodyFragment fragment;

    public ListScrollListener(TopicBodyFragment topicBodyFragment) {
        this.fragment = topicBodyFragment;
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int i2, int i3) {
        // While the flag is set, each scroll callback away from row 0 asks again for a smooth
        // scroll to the top. Reaching row 0 clears the flag.
        if (TopicBodyFragment.isScrolling(this.fragment) && firstVisibleItem != 0) {
            TopicBodyFragment.getListView(this.fragment).smoothScrollToPosition(0);
        } else if (TopicBodyFragment.isScrolling(this.fragment) && firstVisibleItem == 0) {
            TopicBodyFragment.setScrollingState(this.fragment, false);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Checked only once scrolling stops. For example, coming to rest with row 50 first
            // shows the button, while row 49 hides it.
            if (TopicBodyFragment.getListView(this.fragment).getFirstVisiblePosition() >= 50) {
                TopicBodyFragment.getToTopButton(this.fragment).setVisibility(View.VISIBLE);
            } else {
                TopicBodyFragment.getToTopButton(this.fragment).setVisibility(View.GONE);
            }
            // Loading more needs four things: the last row is visible, the footer is in state 0,
            // the footer reports more data, and the fragment's first-page check passes.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && TopicBodyFragment.getFooter(this.fragment).getState() == 0 && TopicBodyFragment.getFooter(this.fragment).hasMore() && TopicBodyFragment.isFirstPage(this.fragment)) {
                TopicBodyFragment.getFooter(this.fragment).loadMore();
            }
            try {
                int top = TopicBodyFragment.getSearchBar(this.fragment).getTop();
                int bottom = TopicBodyFragment.getFooter(this.fragment).getBottom();
                int measuredHeight = TopicBodyFragment.getListView(this.fragment).getMeasuredHeight();
            } catch (Exception e) {
            }
        }
    }

}
