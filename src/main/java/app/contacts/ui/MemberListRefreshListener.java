/*
 * Pull-to-refresh handler that clears the loading-more flag, replaces the member contacts with a
 * new empty list, then starts the member load.
 */
package app.contacts.ui;

import com.fanzhou.widget.PullToRefreshListView;

import java.util.ArrayList;

public class MemberListRefreshListener implements PullToRefreshListView.OnRefreshListener {
    public final GroupMemberListFragment fragment;

    public MemberListRefreshListener(GroupMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        GroupMemberListFragment.setLoadingMore(fragment, false);
        GroupMemberListFragment.setContacts(fragment, new ArrayList<>());
        GroupMemberListFragment.loadMembers(fragment);
    }
}
