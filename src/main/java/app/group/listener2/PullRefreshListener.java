/*
 * Pull-to-refresh callback that only clears the fragment's refreshing flag through
 * RefreshListFragment.setRefreshing and starts no load of its own.
 */
package app.group.listener2;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class PullRefreshListener implements PullToRefreshAndLoadListView.OnRefreshListener {
	public final RefreshListFragment owner;

    public PullRefreshListener(RefreshListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        RefreshListFragment.setRefreshing(owner,false);
    }
}
