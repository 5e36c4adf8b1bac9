/*
 * Pull-to-refresh listener that passes each refresh gesture to
 * ShareCommonLogListFragment.handleRefreshRequest for the fragment given at construction.
 */
package app.note.detail;

import com.fanzhou.widget.PullToRefreshListView;

public class RefreshListener3 implements PullToRefreshListView.OnRefreshListener {
    public final ShareCommonLogListFragment owner;

    public RefreshListener3(ShareCommonLogListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        ShareCommonLogListFragment.handleRefreshRequest(owner);
    }
}
