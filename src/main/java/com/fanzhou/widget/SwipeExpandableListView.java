package com.fanzhou.widget;
public class SwipeExpandableListView extends PullToRefreshExpandableListView {
    public SwipeExpandableListView(android.content.Context c) { super(c); }
}
