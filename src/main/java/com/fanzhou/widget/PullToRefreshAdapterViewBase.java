/*
 * Wraps a list or grid in the PullToRefreshBase container and keeps the view returned by
 * getRefreshableView in refreshableView. It also puts a ScrollToTopClickListener on the
 * container's first child.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.fanzhou.refresh.PullToRefreshBase;

import app.widget.ScrollToTopClickListener;

/**
 * Pull-to-refresh holder of a list or grid (refreshableView): a click on the loading header jumps
 * back to the first row.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
    public final T refreshableView;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = getRefreshableView();
        // getChildAt(0) returns null when there is no child, so the superclass constructor must
        // already have added at least one child.
        getChildAt(0).setOnClickListener(new ScrollToTopClickListener(this));
    }
}
