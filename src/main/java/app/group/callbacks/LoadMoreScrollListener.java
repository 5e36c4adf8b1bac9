/*
 * Triggers paging for the person-dynamic list. When scrolling stops and the last visible position
 * is the final item, it asks the fragment's list footer to load more.
 */
package app.group.callbacks;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 上拉加载监听器
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final PersonDynamicFragment feed;

    public LoadMoreScrollListener(PersonDynamicFragment feed) {
        this.feed = feed;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The cast assumes the RecyclerView uses a LinearLayoutManager or a subclass of it.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            // For example, with 21 items, stopping with position 20 visible triggers a load. The
            // check runs only in the idle state, so one fling triggers at most once.
            if (lastItem == layoutManager.getItemCount() - 1) {
                PersonDynamicFragment.getListFooter(feed).loadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
