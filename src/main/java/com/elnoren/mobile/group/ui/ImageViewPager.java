/*
 * A ViewPager with two switches: noTouch turns off all touch handling, and canScroll freezes the
 * scroll position.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageViewPager extends ViewPager {

    public boolean canScroll = true;

    public boolean noTouch = false;

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return noTouch ? false : super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return noTouch ? false : super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (this.canScroll)
            super.scrollTo(x, y);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setNoTouch(boolean isNoTouch) {
        this.noTouch = isNoTouch;
    }

}
