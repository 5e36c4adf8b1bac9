package com.fanzhou.widget;

/**
 * PullToRefreshAndLoadListView.
 */
public class PullToRefreshAndLoadListView {

    public interface OnRefreshListener {
    }

    public interface OnLoadMoreListener {
    }

    public interface OnLoadListener {
    }

    public interface LoadNextListener {
    }

    public interface LoadMoreListener {
    }

    public interface OnLoadNextPageListener {
    }
}
