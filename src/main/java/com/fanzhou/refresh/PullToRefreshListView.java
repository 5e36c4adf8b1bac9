/*
 * Puts pull-down refresh on a plain ListView. It makes the list, which is built without the XML
 * attributes, and tells its parent whether the list is scrolled to its first row, the only place a
 * downward drag counts as a pull.
 */
package com.fanzhou.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.fanzhou.widget.PullToRefreshAdapterViewBase;

/**
 * ListView with pull-down refresh (see PullToRefreshBase).
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // The platform list id lets code find the list by android.R.id.list.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        // With no children yet, the list is treated as at its start.
        if (listView.getChildCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        // Example: when the first visible position is 0 and the first row's top equals the padding
        // top, the list is ready; after scrolling, either check fails.
        return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
    }
}
