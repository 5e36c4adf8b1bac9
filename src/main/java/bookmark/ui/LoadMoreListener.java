/*
 * Footer callback that asks the owning fragment to load further bookmarks, passing true, while the
 * refresh button passes false to the same method.
 */
package bookmark.ui;

import com.fanzhou.widget.ListFooter;

public class LoadMoreListener implements ListFooter.OnLoadMoreListener {
    public final ContainerTargetFragment owner;

    public LoadMoreListener(ContainerTargetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        ContainerTargetFragment.loadBookmarks(owner, true);
    }
}
