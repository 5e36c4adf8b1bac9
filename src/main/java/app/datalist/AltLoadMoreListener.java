/*
 * Load-more requests from the list's footer go to DataListFragment.loadData, which requests
 * whatever page the fragment's state says comes next.
 */
package app.datalist;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

/**
 * Loads the next page of the list when the footer asks for it.
 */
public class AltLoadMoreListener implements PullToRefreshAndLoadListView.OnLoadMoreListener {
    public final DataListFragment fragment;

    public AltLoadMoreListener(DataListFragment f) {
        fragment = f;
    }

    @Override
    public void onLoadMore() {
        fragment.loadData();
    }
}
