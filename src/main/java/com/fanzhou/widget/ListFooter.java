package com.fanzhou.widget;

/**
 * ListFooter.
 */
public class ListFooter {

    public interface OnLoadMoreListener {
    }

    public interface Listener {
    }

    public interface LoadMoreListener {
    }
}
