/*
 * Lets the list footer trigger loading by calling the fragment's onDataRefresh, so footer paging
 * goes through the refresh path.
 */
package app.group.callbacks;

import com.fanzhou.widget.ListFooter;

public class LoadMoreListener implements ListFooter.OnLoadMoreListener {
    public final GroupListFragment2 owner;

    public LoadMoreListener(GroupListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.onDataRefresh();
    }
}
