/*
 * Once a PageListener is set, replaces the pager's own dragging with callbacks. Every touch is
 * intercepted, and the horizontal distance between the finger going down and coming up decides
 * which callback runs.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that moves only when its PageListener lets it: a swipe to the left asks onNext, one to
 * the right onPrevious, and a touch that barely moves is a click.
 */
public class AdjustVIewpager extends ViewPager {
    private static final int SWIPE_MIN = 50;
    private PageListener pageListener;
    private float downX;

    public interface PageListener {
        boolean onNext();

        boolean onPrevious();

        void onClick();
    }

    public AdjustVIewpager(Context context) {
        super(context);
    }

    public AdjustVIewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With a listener set, every touch is taken from the children, so onTouchEvent sees the
        // whole gesture. Without one, the pager behaves normally.
        return pageListener != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pageListener == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Example: down at x=200 and up at x=120 gives -80, which is past -SWIPE_MIN, so
            // onNext runs. A move of 30 either way counts as a click. The values are raw touch
            // coordinates.
            float dx = ev.getX() - downX;
            if (dx < -SWIPE_MIN) {
                pageListener.onNext();
            } else if (dx > SWIPE_MIN) {
                pageListener.onPrevious();
            } else {
                pageListener.onClick();
            }
        }
        // Consumes every event so the ACTION_UP that follows a down is delivered here.
        return true;
    }
}
