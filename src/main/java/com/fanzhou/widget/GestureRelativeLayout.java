/*
 * Feeds every touch that reaches this layout to an optional gesture detector before the normal
 * dispatch.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that shows every touch on it and its children to a gesture detector first, so
 * a swipe anywhere on the page is seen.
 */
public class GestureRelativeLayout extends RelativeLayout {
    private GestureDetector gestureDetector;

    public GestureRelativeLayout(Context context) {
        super(context);
    }

    public GestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // The detector's result is ignored and the event always goes on to the children, so
            // watching for a swipe never takes a touch from them; without a detector the layout
            // acts as a plain RelativeLayout.
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
