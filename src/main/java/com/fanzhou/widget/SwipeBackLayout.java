package com.fanzhou.widget;

/**
 * SwipeBackLayout.
 */
public class SwipeBackLayout {

    public interface OnSwipeBackListener {
    }

    public interface SwipeBackListener {
    }

    public interface OnGestureCallback {
    }

    public interface SwipeListener {
    }
}
