package com.elnoren.mobile.group.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fanzhou.widget.PullToRefreshListView;

/**
 * The list of a topic's page: its body, the replies and their footer, refreshed by pulling it
 * down.
 */
public class TopicListView extends PullToRefreshListView {

    public TopicListView(Context context) {
        super(context);
    }

    public TopicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Puts the pull-to-refresh header on the list. */
    public void setupRefresh() {
        setup();
    }

    /** Shows the rows again from the current state of the adapter. */
    public void refreshState() {
        invalidateViews();
    }
}
