/*
 * A ScrollView that never intercepts an event carrying two or more pointers, so such events go to
 * the child under them; single-finger handling is unchanged.
 */
package com.elnoren.email.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 写邮件页的滚动容器：子视图（如正文编辑器）正在处理的多指手势不被滚动拦截，其余与 ScrollView 相同。
 */
public class NonLockingScrollView extends ScrollView {

    public NonLockingScrollView(Context context) {
        super(context);
    }

    public NonLockingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonLockingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any event with more than one pointer skips the ScrollView's own intercept checks.
        if (ev.getPointerCount() > 1) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
