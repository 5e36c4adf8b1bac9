/*
 * Lays out a row horizontally. The first child is measured to the full row width and sets the row
 * height. The other children sit one after another to its right at that height. Because the row is
 * exactly as wide as its first child, the others stay off to the right until the swipe lists
 * scroll the row by up to getMenuWidth().
 */
package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row of a SwipeListView: its first child fills the row, the other children (action buttons)
 * lie to its right and show when the row is swiped left. A row that is not slideable stays put.
 */
public class ViewSwipeListItem extends ViewGroup {

    private boolean slideable = true;

    public ViewSwipeListItem(Context context) {
        super(context);
    }

    public ViewSwipeListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
        if (!slideable) {
            // Turning sliding off also scrolls the row back, so a row left open does not stay
            // open.
            scrollTo(0, 0);
        }
    }

    public boolean isSlideable() {
        return slideable;
    }

    /** Rows set margins on their children (a negative right margin hides the actions). */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /** Width of the action buttons, the farthest the row can be swiped. */
    public int getMenuWidth() {
        // Skips child 0 and sums measured widths, so the result is only meaningful after a measure
        // pass. For example, visible buttons of 120px and 80px give 200.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content is forced to the row's width. The height spec is passed through, so the
            // content decides the row height.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // A positive layout width is used exactly. Zero, wrap_content or match_parent let the
            // button take its natural width, so match_parent does not stretch it to the row.
            int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Every button is made exactly as tall as the content.
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The row takes the spec's width size whatever the mode. With no children, the height is
        // 0.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are placed edge to edge from x = 0. For example, the content spans 0..1080
            // and a 120px button spans 1080..1200. GONE children take no space.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }
}
