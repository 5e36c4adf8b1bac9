/*
 * Puts pull-down refresh on a SlideExpandableListView. The base class places the list under its
 * header and asks isReadyForPullStart, on each down touch, whether the list is at its top.
 * setOnScrollListener just passes the listener on to the inner list.
 */
package com.fanzhou.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView with pull-down refresh (see PullToRefreshBase).
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        // Rows may slide open to show their actions (see SlideExpandableListView).
        ExpandableListView listView = new com.fanzhou.widget.SlideExpandableListView(context);
        // Gives the list the platform's android.R.id.list id, so lookups by that id find it.
        listView.setId(android.R.id.list);
        return listView;
    }

    /** Scroll events of the list inside. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ExpandableListView listView = getRefreshableView();
        // An empty list counts as at its start, so even an empty list can be pulled to refresh.
        if (listView.getChildCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        // The list is ready when row 0 is shown and its top is not above the padding. A top of -5
        // with 0 padding means a part-scrolled row, so it is not ready.
        return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
    }
}
