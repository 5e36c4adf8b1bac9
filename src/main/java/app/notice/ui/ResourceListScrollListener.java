package app.notice.ui;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scroll listener for the notice detail list that toggles the back-to-top button and triggers
 * paging when scrolling stops at the end.
 */
public class ResourceListScrollListener implements AbsListView.OnScrollListener {
    public final NoticeDetailFragment owner;

    public ResourceListScrollListener(NoticeDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Work runs only when scrolling stops, not on every scroll frame, so the button flickers
        // less and one page is requested per stop.
        if (scrollState == SCROLL_STATE_IDLE) {
            // Show the back-to-top button once the list is scrolled far enough
            if (NoticeDetailFragment.getTopicList(owner).getFirstVisiblePosition() >= 50) {
                NoticeDetailFragment.getToTopButton(owner).setVisibility(View.VISIBLE);
            } else {
                NoticeDetailFragment.getToTopButton(owner).setVisibility(View.GONE);
            }

            // Reached the last item: load the next page if the footer is idle and more data exists
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                // State 0 is the footer's idle state; checking it keeps a second page request from
                // starting while one is in flight.
                if (NoticeDetailFragment.getListFooter(owner).getState() == 0
                        && NoticeDetailFragment.getListFooter(owner).hasMore()) {
                    NoticeDetailFragment.getListFooter(owner).loadMore();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
