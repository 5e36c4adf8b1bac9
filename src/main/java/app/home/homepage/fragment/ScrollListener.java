/*
 * Relays scroll events to a HomePageSwipeRecyclerView through its static helpers. On each scroll
 * with load-more enabled, it flags that rows remain below the last visible one. Once the last row
 * is visible and the load state is 1 or 2, it calls loadMore. The layout manager is read from the
 * view given at construction, not from the callback argument.
 */
package app.home.homepage.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.study.home.homepage.ui.HomePageSwipeRecyclerView;

public class ScrollListener extends RecyclerView.OnScrollListener {

    public final HomePageSwipeRecyclerView recyclerView;

    public ScrollListener(HomePageSwipeRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        HomePageSwipeRecyclerView.updateScrollState(this.recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only a LinearLayoutManager can report the last visible position, so any other manager
        // skips load-more handling.
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lLayout = (LinearLayoutManager) layoutManager;

            //总数
            int totalItemCount = layoutManager.getItemCount();
            //拿到最后一个Item 的位置
            if (totalItemCount <= 0) {
                return;
            }
            int lastItem = lLayout.findLastVisibleItemPosition();

            if (HomePageSwipeRecyclerView.isLoadMoreEnabled(this.recyclerView)) {
                // For 20 items with the last visible at 17, 18 < 20 marks more below; at 19, 20
                // equals the total, so loading starts if the state is 1 or 2.
                if ((lastItem + 1) < totalItemCount) {
                    HomePageSwipeRecyclerView.setHasMoreBelow(this.recyclerView, true);
                } else if (totalItemCount == (lastItem + 1)) {
                    if (HomePageSwipeRecyclerView.getLoadState(this.recyclerView) == 1 ||
                            HomePageSwipeRecyclerView.getLoadState(this.recyclerView) == 2) {
                        HomePageSwipeRecyclerView.loadMore(this.recyclerView);
                    }
                }
            }
        }
    }
}
