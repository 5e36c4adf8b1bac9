/*
 * A swipe list that keeps refresh and load-more flags and asks its listener for the next page.
 * loadMoreIfNeeded sets loadingMore before calling out, so another trigger during a pending load
 * does nothing until finishLoading or resetLoadState clears the flag. The static helpers read and
 * set these fields from outside the instance, and a scroll listener is attached in the
 * constructor.
 */
package com.elnoren.mobile.study.home.homepage.ui;

import android.content.Context;
import android.util.AttributeSet;

import app.home.homepage.fragment.ScrollListener;

import com.elnoren.mobile.app.LoadMoreFooter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class HomePageSwipeRecyclerView extends SwipeRecyclerView {

    /**
     * All three flags start false. canLoadMore must be set true, for example through
     * setHasMoreBelow, before loadMoreIfNeeded will do anything.
     */
    public boolean refreshing;
    public boolean loadingMore;
    public boolean canLoadMore;

    // last scroll state, kept up to date by the scroll listener
    public int mScrollState = -1;

    public LoadMoreListener loadMoreListener;
    public LoadMoreView loadMoreView;

    public HomePageSwipeRecyclerView(Context context) {
        this(context, null);
    }

    public HomePageSwipeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageSwipeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addScrollListener();
    }

    private void addScrollListener() {
        addOnScrollListener(new ScrollListener(this));
    }


    private void loadMoreIfNeeded() {
        // Runs only when more rows may be loaded and no load is pending. The footer is told to
        // show loading before the listener starts the fetch.
        if (canLoadMore && !loadingMore) {
            loadingMore = true;
            if (loadMoreView != null) {
                loadMoreView.onLoading();
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Clears all three flags before forwarding the result to the base class, so the next load-more
     * waits until canLoadMore is set true again.
     */
    public void finishLoading(boolean success, boolean hasMore) {
        refreshing = false;
        loadingMore = false;
        canLoadMore = false;
        loadMoreFinish(success, hasMore);
    }

    /**
     * Marks a refresh as running and clears both load-more flags. It then puts the base footer
     * into its error state with code 0 and an empty message.
     */
    public void resetLoadState() {
        refreshing = true;
        loadingMore = false;
        canLoadMore = false;
        loadMoreError(0, "");
        if (loadMoreView instanceof LoadMoreFooter) {
            ((LoadMoreFooter) loadMoreView).showLoadFailed();
        }
    }

    @Override public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        // The listener is kept here as well as passed up, because loadMoreIfNeeded and
        // isLoadMoreEnabled read this field.
        this.loadMoreListener = loadMoreListener;
        super.setLoadMoreListener(loadMoreListener);
    }

    @Override public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
        super.setLoadMoreView(loadMoreView);
    }

    public static void updateScrollState(HomePageSwipeRecyclerView view, int scrollState) {
        view.mScrollState = scrollState;
    }

    /** Load-more runs only for a list that has a load-more listener. */
    public static boolean isLoadMoreEnabled(HomePageSwipeRecyclerView view) {
        return view.loadMoreListener != null;
    }

    /** Rows lie below the last visible one: the end may be loaded once it is reached. */
    public static void setHasMoreBelow(HomePageSwipeRecyclerView view, boolean hasMore) {
        view.canLoadMore = hasMore;
    }

    /** The last scroll state (RecyclerView.SCROLL_STATE_*). */
    public static int getLoadState(HomePageSwipeRecyclerView view) {
        return view.mScrollState;
    }

    public static void loadMore(HomePageSwipeRecyclerView view) {
        view.loadMoreIfNeeded();
    }
}
