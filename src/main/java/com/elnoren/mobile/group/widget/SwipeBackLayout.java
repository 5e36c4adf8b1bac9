package com.elnoren.mobile.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The swipe-to-go-back frame of the group screens: the swipe can be forbidden, or taken only from the
 * screen's left edge.
 */
public class SwipeBackLayout extends com.fanzhou.widget.SwipeBackLayout {

    /** The swipe took the screen away. */
    public interface OnSwipeBackListener {
        void onSwipeFinished();
    }

    public interface SwipeListener extends OnSwipeBackListener {
    }

    public boolean screenEdge;
    public final int edgeSize;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgeSize = (int) (30 * context.getResources().getDisplayMetrics().density);
    }

    public void setForbidSlide(boolean forbid) {
        setEnableGesture(!forbid);
    }

    public void setScreenEdge(boolean screenEdge) {
        this.screenEdge = screenEdge;
    }

    public void setSwipeListener(SwipeListener listener) {
        setOnSwipeBackListener(listener);
    }

    public void setOnSwipeBackListener(final OnSwipeBackListener listener) {
        super.setOnSwipeBackListener(new com.fanzhou.widget.SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onSwipeBack() {
                listener.onSwipeFinished();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (screenEdge && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() > edgeSize) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
