/*
 * Connects the list widget's load-more event to the owning fragment by calling callLoadList on it
 * with false; the listener keeps no state of its own.
 */
package app.note.detail;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

/**
 * The end of the shared list is reached: the next page loads.
 */
public class PullLoadListener implements PullToRefreshAndLoadListView.OnLoadMoreListener {
    public final ShareGroupListFragment owner;

    public PullLoadListener(ShareGroupListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        ShareGroupListFragment.callLoadList(owner, false);
    }
}
