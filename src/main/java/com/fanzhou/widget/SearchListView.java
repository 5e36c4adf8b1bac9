/*
 * Keeps at most one search bar as a header row of the swipe list, taking the old header out before
 * a new bar goes in.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Swipe list that holds a search bar as its first header row; setting another bar replaces the
 * old one, so the bar is never added twice.
 */
public class SearchListView extends SwipeListView {

    private View searchBar;

    public SearchListView(Context context) {
        super(context);
    }

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setting the same bar again returns early, so it is not removed and added back. Passing null
     * removes the current bar and leaves no bar.
     */
    public void setSearchBar(View bar) {
        if (searchBar == bar) {
            return;
        }
        if (searchBar != null) {
            removeHeaderView(searchBar);
        }
        searchBar = bar;
        if (bar != null) {
            addHeaderView(bar);
        }
    }

    public View getSearchBar() {
        return searchBar;
    }
}
