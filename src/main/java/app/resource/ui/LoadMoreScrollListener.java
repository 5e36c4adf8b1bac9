package app.resource.ui;

import android.widget.AbsListView;

/**
 * Turns on load-more when the list holds more rows than are visible.
 */
public class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    public final ResourceListActivity fragment;

    public LoadMoreScrollListener(ResourceListActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        //empty
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalCnt) {
        // If the total equals the visible count, for example 10 of 10, loading is turned off. With
        // 20 of 10 it calls loadMore once the last row comes into view.
        if (totalCnt > visibleItemCount) {
            ResourceListActivity.getLoadMoreFooter(fragment).setLoadEnable(true);
            if (firstVisibleItem + visibleItemCount >= totalCnt) {
                ResourceListActivity.getLoadMoreFooter(fragment).loadMore();
            }
        } else {
            ResourceListActivity.getLoadMoreFooter(fragment).setLoadEnable(false);
        }
    }

}
