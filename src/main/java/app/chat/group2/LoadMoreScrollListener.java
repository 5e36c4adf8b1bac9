/*
 * Starts a footer load when scrolling stops at the bottom of the homework list.
 */
package app.chat.group2;

import android.widget.AbsListView;

public class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    public final HomeworkListFragment fragment;

    public LoadMoreScrollListener(HomeworkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All four checks must hold: the scroll state is idle (0), the last visible position is
        // the final item, the footer state is 0, and the footer reports more data. With 20 items,
        // the last visible position must be 19.
        if (scrollState == 0 &&
                view.getLastVisiblePosition() == view.getCount() - 1 &&
                HomeworkListFragment.getFooter(this.fragment).getState() == 0 &&
                HomeworkListFragment.getFooter(this.fragment).hasMore()) {
            HomeworkListFragment.getFooter(this.fragment).startLoad();
        }
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    }
}
