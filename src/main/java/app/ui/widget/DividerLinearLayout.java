/*
 * Draws a divider drawable between the visible children of a LinearLayout. During measurement,
 * measureChildWithMargins sets the leading margin of each child that gets a divider to the
 * divider's size. onDraw then paints the drawable into exactly that margin: horizontal strips for
 * a vertical layout, vertical strips for a horizontal one. shouldDrawDividerAt decides placement
 * from the showDividers flags and child visibility. setDividerDrawable keeps the cached divider
 * size and the draw flag in step with the drawable.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 自定义分隔符带内边距布局
 * Sets a drawable as the divider between items. The divider padding insets
 * the divider from the layout edges.
 */
public class DividerLinearLayout extends LinearLayout {

    /**
     * Read by position in the constructor: index 0 is the drawable, 1 the showDividers flags and 2
     * the padding, so reordering this array changes what each read returns.
     */
    public static final int[] ATTRS = new int[]{
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding
    };

    /**
     * 不显示分割线
     */
    public static final int SHOW_NONE = 0;

    /**
     * Show a divider at the beginning of the group.
     */
    public static final int SHOW_BEGINNING = 1;

    /**
     * Show dividers between each item in the group.
     */
    public static final int SHOW_MIDDLE = 2;

    /**
     * Size fields are cached from the drawable's intrinsic size by setDividerDrawable and are 0
     * when there is no drawable; they set the margin reserved for each divider.
     */
    public Drawable dividerDrawable;
    public int dividerWidth;
    public int dividerHeight;
    /**
     * Inset in pixels from both ends of each divider, applied on top of the layout's own padding.
     */
    public int dividerPadding;

    /**
     * Bit flags tested with &, so a value of 3 still includes SHOW_MIDDLE; only the SHOW_MIDDLE
     * bit affects placement.
     */
    public int showDividers;

    public DividerLinearLayout(Context context, int defStyleAttr) {
        super(context);

        // No attribute set is passed, so values come from the style named by defStyleAttr; missing
        // values default to no drawable, zero padding and SHOW_NONE.
        final TypedArray a = context.obtainStyledAttributes(null, ATTRS, defStyleAttr, 0);
        setDividerDrawable(a.getDrawable(0));
        dividerPadding = a.getDimensionPixelSize(2, 0);
        showDividers = a.getInteger(1, SHOW_NONE);
        a.recycle();
    }

    /**
     * Used when children are stacked vertically. Each qualifying visible child gets a strip
     * starting at its top minus topMargin, which measurement set to dividerHeight. For example, a
     * child at top 52 with a 2px divider gets a strip from 50 to 52.
     */
    private void drawHorizontalDividers(Canvas canvas) {
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // GONE children take no space, so they get no divider.
            if (child != null && child.getVisibility() != GONE) {
                if (shouldDrawDividerAt(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    final int top = child.getTop() - lp.topMargin;
                    drawHorizontalDivider(canvas, top);
                }
            }
        }
        if (shouldDrawDividerAt(count)) {
            final View child = getChildAt(count - 1);
            int bottom = 0;
            if (child == null) {
                bottom = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                bottom = child.getBottom();
            }
            drawHorizontalDivider(canvas, bottom);
        }
    }

    /**
     * Horizontal counterpart: each qualifying child's strip starts at its left edge minus
     * leftMargin, the room reserved for dividerWidth.
     */
    private void drawVerticalDividers(Canvas canvas) {
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (shouldDrawDividerAt(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    final int left = child.getLeft() - lp.leftMargin;
                    drawVerticalDivider(canvas, left);
                }
            }
        }
        if (shouldDrawDividerAt(count)) {
            final View child = getChildAt(count - 1);
            int right = 0;
            if (child == null) {
                right = getWidth() - getPaddingRight() - dividerWidth;
            } else {
                right = child.getRight();
            }
            drawVerticalDivider(canvas, right);
        }
    }

    @Override
    public void measureChildWithMargins(View child,
                                        int parentWidthMeasureSpec, int widthUsed,
                                        int parentHeightMeasureSpec, int heightUsed
    ) {
        final int index = indexOfChild(child);
        final int orientation = getOrientation();
        final LayoutParams params = (LayoutParams) child.getLayoutParams();
        // A child that gets a divider has its top margin (vertical) or left margin (horizontal)
        // replaced by the divider size, and onDraw fills that space later.
        if (shouldDrawDividerAt(index)) {
            if (orientation == VERTICAL) {
                params.topMargin = dividerHeight;
            } else {
                params.leftMargin = dividerWidth;
            }
        }

        final int count = getChildCount();
        if (index == count - 1) {
            if (shouldDrawDividerAt(count)) {
                if (orientation == VERTICAL) {
                    params.bottomMargin = dividerHeight;
                } else {
                    params.rightMargin = dividerWidth;
                }
            }
        }

        // The parent measures with the updated margins, so the layout's total size includes the
        // divider space.
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (dividerDrawable != null) {
            // Vertical orientation stacks children, so the dividers between them are horizontal
            // strips.
            if (getOrientation() == VERTICAL) {
                drawHorizontalDividers(canvas);
            } else {
                drawVerticalDividers(canvas);
            }
        }

        super.onDraw(canvas);
    }

    @Override
    public void setDividerDrawable(Drawable drawable) {
        // Setting the same drawable again returns early and avoids a redundant layout pass.
        if (drawable == dividerDrawable) {
            return;
        }

        dividerDrawable = drawable;
        if (drawable != null) {
            dividerWidth = drawable.getIntrinsicWidth();
            dividerHeight = drawable.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // onDraw only runs when a drawable is set.
        setWillNotDraw(drawable == null);
        // The divider size feeds the margins set during measurement, so a new size needs a new
        // layout pass.
        requestLayout();
    }

    /**
     * Spans the content width inset by dividerPadding on each side and is dividerHeight tall; with
     * width 400, no padding and dividerPadding 16, it runs from 16 to 384.
     */
    private void drawHorizontalDivider(Canvas canvas, int top) {
        dividerDrawable.setBounds(getPaddingLeft() + dividerPadding, top, getWidth() - getPaddingRight()
                - dividerPadding, top + dividerHeight);
        dividerDrawable.draw(canvas);
    }

    /**
     * Spans the content height inset by dividerPadding at top and bottom and is dividerWidth wide,
     * starting at left.
     */
    private void drawVerticalDivider(Canvas canvas, int left) {
        dividerDrawable.setBounds(left, getPaddingTop() + dividerPadding, left + dividerWidth,
                getHeight() - getPaddingBottom() - dividerPadding);
        dividerDrawable.draw(canvas);
    }

    /**
     * index is the position of the child the divider would precede; the first child never gets
     * one. With children A (GONE), B and C and SHOW_MIDDLE set, index 1 looks back only at A and
     * returns false. Index 2 finds B visible and returns true, giving one divider between B and C.
     */
    private boolean shouldDrawDividerAt(int index) {
        if (index == 0 || index == getChildCount()) {
            return false;
        }
        // Draw a divider before the item only if the middle flag is set.
        if ((showDividers & SHOW_MIDDLE) != 0) {
            // Look for a visible child before this one.
            for (int i = index - 1; i >= 0; i--) {
                if (getChildAt(i).getVisibility() != View.GONE) {
                    // The child before was visible, so draw a divider here.
                    return true;
                }
            }
            // No earlier child is visible, so don't draw one.
            return false;
        }
        // Without the SHOW_MIDDLE bit, no position gets a divider.
        return false;
    }
}
