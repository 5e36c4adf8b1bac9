/*
 * Drives paging for GroupListFragment2's list. When scrolling stops with the last item visible,
 * the fragment's footer is asked to load more, and every scroll step refreshes the fragment's
 * load-more state.
 */
package app.group.callbacks;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class DynamicScrollListener extends RecyclerView.OnScrollListener {
    public final GroupListFragment2 owner;

    public DynamicScrollListener(GroupListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Reached the last item: let the footer load the next page
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();
            // Example: with 20 items, an idle list showing position 19 triggers loadMore. An empty
            // list gives -1 on both sides, which also triggers it.
            if (lastVisibleItem == totalItemCount - 1) {
                owner.footer.loadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GroupListFragment2.updateLoadMoreStateOf(owner);

    }
}
