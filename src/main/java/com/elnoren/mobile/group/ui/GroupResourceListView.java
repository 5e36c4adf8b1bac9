/*
 * A SwipeRecyclerView with the two usual view constructors, one for code and one for layout
 * inflation, plus closeMenus as a public name for the library's smoothCloseMenu.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * The group resource list: a swipe list whose open row menu is closed before a row's edit or
 * remove goes on.
 */
public class GroupResourceListView extends SwipeRecyclerView {

    public GroupResourceListView(Context context) {
        super(context);
    }

    public GroupResourceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void closeMenus() {
        smoothCloseMenu();
    }
}
