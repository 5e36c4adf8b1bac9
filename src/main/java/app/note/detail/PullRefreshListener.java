/*
 * Connects the list widget's pull-to-refresh event to the owning fragment by calling
 * callResetAndReload on it; the listener keeps no state of its own.
 */
package app.note.detail;

import com.fanzhou.widget.PullToRefreshListView;

/**
 * Pull-to-refresh of the shared list: the list starts over from its first page.
 */
public class PullRefreshListener implements PullToRefreshListView.OnRefreshListener {
    public final ShareGroupListFragment owner;

    public PullRefreshListener(ShareGroupListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        ShareGroupListFragment.callResetAndReload(owner);
    }
}
