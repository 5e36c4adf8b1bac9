/*
 * Forwards the list view's load-more event to SubscribeFolderFragment so it fetches the next page.
 */
package app.resource.folder;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class RefreshListener implements PullToRefreshAndLoadListView.OnLoadMoreListener {
    public final SubscribeFolderFragment owner;

    public RefreshListener(SubscribeFolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        SubscribeFolderFragment.loadNextPage(owner);
    }
}
