package com.fanzhou.widget;

/**
 * PullToRefreshListView.
 */
public class PullToRefreshListView {

    public interface OnRefreshListener {
    }
}
