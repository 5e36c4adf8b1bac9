/*
 * Loads the next page of the homework list when scrolling comes to rest with the last row visible,
 * provided the fragment's footer reports state 0 and says it can load more.
 */
package app.misavio.listener;

import android.widget.AbsListView;

public class ScrollLoadListener implements AbsListView.OnScrollListener {

    public final HomeworkFragment fragment;

    public ScrollLoadListener(HomeworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state triggers the check, so a fling that ends at the bottom starts at
        // most one load instead of one per scroll frame.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                if (HomeworkFragment.getFooter(fragment).getState() == 0 && HomeworkFragment.getFooter(fragment).canLoadMore()) {
                    HomeworkFragment.getFooter(fragment).loadMore();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
