/*
 * On pull-to-refresh, marks the fragment as refreshing and then runs the same load that load-more
 * uses, so the flag is set before loading starts.
 */
package app.notice.ui;

import com.fanzhou.widget.PullToRefreshListView;

public class NoticeRefreshListener implements PullToRefreshListView.OnRefreshListener {

    private final UnreadReadersFragment fragment;

    public NoticeRefreshListener(UnreadReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        UnreadReadersFragment.setRefreshing(fragment, true);
        UnreadReadersFragment.invokeLoadData(fragment);
    }
}
