/*
 * Load-more listener for the pull-to-refresh list that asks ShareCommonLogListFragment to load
 * more data when the list requests it.
 */
package app.note.detail;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class RefreshLoadListener implements PullToRefreshAndLoadListView.OnLoadListener {
    public final ShareCommonLogListFragment fragment;

    public RefreshLoadListener(ShareCommonLogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        ShareCommonLogListFragment.loadMore(fragment);
    }
}
