/*
 * Load-more callback for the list that hands each load-more request to DataListFragment3.loadData.
 */
package app.datalist;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class LoadMoreListener implements PullToRefreshAndLoadListView.OnLoadMoreListener {
    public final DataListFragment3 fragment;

    public LoadMoreListener(DataListFragment3 f) {
        fragment = f;
    }

    @Override
    public void onLoadMore() {
        fragment.loadData();
    }
}
