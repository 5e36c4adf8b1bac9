package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

/**
 * The shared-notes list: pull to refresh, load the next page at the end, and tell whether it is
 * scrolled to its top.
 */
public class FloatListView extends PullToRefreshAndLoadListView {

    public FloatListView(Context context) {
        super(context);
    }

    public FloatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableLoadMore() {
        setLoadMoreEnabled(true);
    }

    public void enableLoadNextPage() {
        setLoadMoreEnabled(true);
    }

    /**
     * The position of the first row on screen; 0 when the list is at its top.
     */
    public int getFirstItemIndex() {
        return getFirstVisiblePosition();
    }
}
