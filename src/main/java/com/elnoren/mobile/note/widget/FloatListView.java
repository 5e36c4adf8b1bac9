/*
 * Thin wrapper over a pull-to-refresh list that adds load-more switches, a top-of-list check and
 * one call that closes a finished request. The refresh header, footer and loading flag all live in
 * the superclass.
 */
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

    /**
     * Has the same effect as enableLoadMore.
     */
    public void enableLoadNextPage() {
        setLoadMoreEnabled(true);
    }

    /**
     * The position of the first row on screen; 0 when the list is at its top.
     */
    public int getFirstItemIndex() {
        // ListView positions count header rows, so the result is 0 when the first row, header
        // included, is the top one on screen.
        return getFirstVisiblePosition();
    }

    /**
     * A refresh or page request has ended: the header closes when refreshDone, the footer stops
     * loading, and a message (such as an error) stays in the footer when given.
     */
    public void onLoadFinished(boolean refreshDone, String message) {
        if (refreshDone) {
            onRefreshComplete();
        }
        // The loading flag is cleared in every case, whether the request was a refresh or a page.
        setLoading(this, false);
        if (message != null) {
            showFooter(true, message);
        }
    }

    /**
     * True while the next page is being loaded.
     */
    public boolean isLoadingMore() {
        return isLoading(this);
    }
}
