/*
 * A ViewPager whose touch handling can be switched off and which treats an
 * IllegalArgumentException from the base pager as an event it did not take.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager inside a collapsing header and a pull-to-refresh parent. Swiping between pages can be
 * switched off (setCanScroll), and touches the parents have already half taken can reach it with a
 * stale pointer index, which the plain ViewPager throws on; such an event is dropped instead of
 * crashing the screen.
 */
public class DispatchViewPager extends ViewPager {
    private boolean canScroll = true;

    public DispatchViewPager(Context context) {
        super(context);
    }

    public DispatchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false when paging is off leaves every touch to the pages' own views.
        if (!canScroll) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The dropped event counts as not intercepted, so dispatch goes on as if the pager had
            // ignored it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the event lets it go back to the parents, such as the pull-to-refresh
        // layout.
        if (!canScroll) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
