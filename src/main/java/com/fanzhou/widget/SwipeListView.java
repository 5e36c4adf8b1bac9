package com.fanzhou.widget;

/**
 * SwipeListView.
 */
public class SwipeListView {

    public static class N {
    }

    public interface OnRefreshListener {
    }
}
