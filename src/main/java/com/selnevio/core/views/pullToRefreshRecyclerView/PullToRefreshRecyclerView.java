/*
 * Puts a RecyclerView with a vertical LinearLayoutManager inside a SwipeRefreshLayout and adds
 * paging on top. A downward scroll that reaches the bottom calls loadMore. loadMore asks the
 * listener for a page only while more pages remain, no page load is running and no refresh is
 * running. The caller must end each load with finishLoadMore or updateLoadState, because the busy
 * flag otherwise stays set and blocks every later page.
 */
package com.selnevio.core.views.pullToRefreshRecyclerView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView under a pull-to-refresh layout: pulling down refreshes (OnRefreshListener), and
 * scrolling to the last row asks for the next page (OnLoadMoreListener) while more pages are left.
 */
public class PullToRefreshRecyclerView extends SwipeRefreshLayout {

    /** Asked for the next page when the list is scrolled to its end. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final RecyclerView recyclerView;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Starts true, so the first scroll to the bottom can ask for a page before any load state is
     * reported.
     */
    private boolean hasMore = true;
    private boolean loadingMore;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The RecyclerView is the layout's only child; it is the scrolling view the pull gesture
        // works with.
        addView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the list is at its end. This can fire on many scroll events in a row,
                // which the guard in loadMore absorbs.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        // Only one page request runs at a time, and none starts during a pull refresh. loadingMore
        // stays true until finishLoadMore or updateLoadState clears it.
        if (loadMoreListener != null && hasMore && !loadingMore && !isRefreshing()) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    /** Whether more pages are left, and whether a page is being loaded now. */
    public void updateLoadState(boolean hasMore, boolean loading) {
        this.hasMore = hasMore;
        // Passing loading as true blocks further page requests until it is cleared again.
        this.loadingMore = loading;
    }

    /**
     * These three methods pass straight through to finishRefresh, finishLoadMore and
     * updateLoadState.
     */
    public void stopRefresh() {
        finishRefresh();
    }

    public void stopLoadMore() {
        finishLoadMore();
    }

    public void setLoadState(boolean hasMore, boolean loading) {
        updateLoadState(hasMore, loading);
    }

    public void scrollToPosition(int position) {
        // Negative positions are ignored rather than passed to the RecyclerView.
        if (position >= 0) {
            recyclerView.scrollToPosition(position);
        }
    }
}
