/*
 * Pull-to-refresh listener for the contact list. It marks the fragment as refreshing, reloads its
 * data and refreshes the list, in that order.
 */
package app.contacts.ui;

import com.fanzhou.widget.PullToRefreshExpandableListView;

public class PullRefreshListener2 implements PullToRefreshExpandableListView.OnRefreshListener {
    public final ContactListFragment owner;

    public PullRefreshListener2(ContactListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        ContactListFragment.setRefreshing(this.owner, true);
        ContactListFragment.reloadData(this.owner);
        this.owner.refreshList();
    }
}
