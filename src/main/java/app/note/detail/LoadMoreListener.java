/*
 * Connects the pull-to-load list's load-more event to the dynamic fragment's loader, passing false
 * on every load-more request.
 */
package app.note.detail;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class LoadMoreListener implements PullToRefreshAndLoadListView.OnLoadMoreListener {
    public final DynamicFragment owner;

    public LoadMoreListener(DynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        DynamicFragment.loadData(owner, false);
    }
}
