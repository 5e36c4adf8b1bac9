/*
 * Listens to a ViewPager and draws a centred row of circles, asking the callback for the count at
 * each draw and filling the circle at the current index. setViewPager must be called before any
 * dot shows, since without a callback the count is 0. Each selection updates the current index and
 * redraws before it is passed on to the callback.
 */
package com.elnoren.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a pager, one per page its callback counts, the current page's dot filled;
 * page changes are passed on to the callback.
 */
public class MyPagerIndicators extends View implements ViewPager.OnPageChangeListener {

    public interface IndicatorCallback {
        int getCount();

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndicatorCallback callback;
    private int current;

    public MyPagerIndicators(Context context) {
        this(context, null);
    }

    public MyPagerIndicators(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager, IndicatorCallback callback) {
        this.callback = callback;
        // Adds this view as one more listener; other listeners on the pager stay in place.
        pager.addOnPageChangeListener(this);
        // Starts from the pager's current page, so the right dot is filled before any page change.
        current = pager.getCurrentItem();
        invalidate();
    }

    /** Draws the dots again, for a count that may have changed. */
    public void refresh() {
        // Needed after the callback's count changes, since nothing else triggers a redraw.
        invalidate();
    }

    public int getCurrent() {
        return current;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
        if (callback != null) {
            callback.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (callback != null) {
            callback.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = callback == null ? 0 : callback.getCount();
        // Example: a height of 20 and a width of 200 give a radius of 5 and centres 20 apart. 3
        // dots start at (200 - 40) / 2 = 80, so they sit at 80, 100 and 120.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float left = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            // The current dot is filled and the others are drawn as outlines in the same colour.
            paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(0xff0488be);
            canvas.drawCircle(left + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
