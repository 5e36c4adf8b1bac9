/*
 * Draws one filled rectangle, a tab wide, at a fractional tab position and redraws after each
 * change. Callers set the tab count and pass pager scroll positions through updateIndicator or
 * moveIndicator.
 */
package com.elnoren.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The indicator line under a row of tabs: it covers the selected tab and follows a pager as it is
 * swiped (position plus the fraction scrolled).
 */
public class GeneralSelectBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count = 1;
    private float position;

    public GeneralSelectBar(Context context) {
        this(context, null);
    }

    public GeneralSelectBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff0099ff);
    }

    /** How many tabs the bar spans. */
    public void setCount(int count) {
        // A count below 1 is raised to 1, so onDraw never divides by zero.
        this.count = Math.max(1, count);
        invalidate();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Puts the indicator at the tab {@code position} moved by {@code offset} (0 to 1) towards the
     * next one; {@code extra} is added to the offset.
     */
    public void updateIndicator(int position, float offset, float extra) {
        // Example: position 1, offset 0.5 and extra 0 put the indicator halfway between tabs 1 and
        // 2.
        this.position = position + offset + extra;
        invalidate();
    }

    /**
     * Same as updateIndicator, with the int extra widened to float.
     */
    public void moveIndicator(int position, float offset, int extra) {
        updateIndicator(position, offset, extra);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a width of 300 and a count of 3 give tabs 100 wide, so position 1.5 draws from
        // 150 to 250.
        float tabWidth = (float) getWidth() / count;
        float left = tabWidth * position;
        canvas.drawRect(left, 0, left + tabWidth, getHeight(), paint);
    }
}
