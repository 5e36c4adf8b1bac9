/*
 * Swipe list with a theme mode that redraws its rows when it changes, plus aliases for the base
 * list's refresh, paging and swipe methods.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The conversation list: a swipe list whose rows are redrawn when the theme mode changes.
 */
public class SwipeListView2 extends SwipeListView {
    public int themeMode;

    public SwipeListView2(Context context) {
        super(context);
    }

    public SwipeListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThemeMode(int mode) {
        // Redraws only when the mode really changes. invalidateViews rebuilds the visible rows so
        // they can pick up the new mode.
        if (themeMode != mode) {
            themeMode = mode;
            invalidateViews();
        }
    }

    public int getThemeMode() {
        return themeMode;
    }

    /**
     * Turns loading the next page at the list's end on or off; the message, when given, shows in
     * the footer.
     */
    public void setLoadFooterState(boolean enabled, String message) {
        setAutoLoadNextPage(enabled, message);
    }

    /**
     * Shows the footer again for the current state, after it was added back to the list.
     */
    public void refreshFooterState() {
        // While a load runs this does nothing, so the footer keeps its loading state until the
        // load ends.
        if (!isLoading()) {
            loadComplete();
        }
    }

    public boolean isLoading() {
        return isLoading(this);
    }

    public void hideRefreshing() {
        onRefreshComplete();
    }

    /**
     * Nothing more to load: the footer goes.
     */
    public void hideLoadMore() {
        // The has-more flag is cleared first, then the footer is hidden.
        setHasMoreData(false);
        hideFooter();
    }

    public void enableSwipe() {
        setSwipeEnabled(true);
    }

    public void enablePullRefresh() {
        setPullRefreshEnabled(true);
    }
}
