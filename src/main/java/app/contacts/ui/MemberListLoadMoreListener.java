/*
 * Load-more handler that sets the member fragment's loading-more flag to true, then starts its
 * member load.
 */
package app.contacts.ui;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class MemberListLoadMoreListener implements PullToRefreshAndLoadListView.OnLoadMoreListener {
    public final GroupMemberListFragment fragment;

    public MemberListLoadMoreListener(GroupMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        GroupMemberListFragment.setLoadingMore(fragment, true);
        GroupMemberListFragment.loadMembers(fragment);
    }
}
