package com.fanzhou.refresh;

/**
 * PullToRefreshExpandableListView.
 */
public class PullToRefreshExpandableListView {
}
