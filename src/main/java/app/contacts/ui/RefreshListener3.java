/*
 * Pull-to-refresh callback that sets the owner's refreshing flag to true before asking it to
 * reload its data.
 */
package app.contacts.ui;

import com.fanzhou.widget.PullToRefreshExpandableListView;

/**
 * 下拉刷新的监听器.
 */
public class RefreshListener3 implements PullToRefreshExpandableListView.OnRefreshListener {
    public final FlowerListFragment owner;

    public RefreshListener3(FlowerListFragment owner) {
        this.owner = owner;
    }

    public void onRefresh() {
        FlowerListFragment.setRefreshing(owner, true);
        owner.reloadData();
    }
}
