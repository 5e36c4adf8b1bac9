/*
 * A LinearLayoutManager, never reversed, whose scrolling can be switched off; RecyclerView asks
 * canScroll before it scrolls, so turning paging off stops the swipe.
 */
package com.elnoren.reader.epub.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Lays the epub pages out in a line; swiping can be turned off while marks are being edited.
 */
public class PagerLayoutManager extends LinearLayoutManager {

    private boolean pagingEnabled = true;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        // super is true only for the manager's own orientation, so pages still move along one axis
        // only.
        return pagingEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return pagingEnabled && super.canScrollVertically();
    }
}
