/*
 * Adds a default white look to SearchBar, plus background and visibility calls under other names,
 * so a list can use it as a fixed header that hides and shows.
 */
package com.elnoren.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.elnoren.mobile.search.widget.SearchBar;

/**
 * Search bar placed as a fixed list header; it can be hidden and shown again and its background
 * follows the list's.
 */
public class StiffSearchBar extends SearchBar {

    public StiffSearchBar(Context context) {
        this(context, null);
    }

    public StiffSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** White bar with the grey search box. */
    public void applyDefaultStyle() {
        setBackgroundColor(Color.WHITE);
        // The inner box gets a light grey that sets it apart from the white bar.
        setContainerColor(Color.rgb(0xF0, 0xF0, 0xF0));
    }

    public void setParentViewBackground(int color) {
        setBackgroundColor(color);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Same as show and the inherited hide, under other names.
     */
    public void showSearchBar() {
        show();
    }

    public void hideSearchBar() {
        hide();
    }
}
