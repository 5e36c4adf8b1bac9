/*
 * getItemOffsets reserves size pixels below each item in a vertical list, or to its right in any
 * other orientation. onDraw fills that space with the divider for every attached child, the last
 * one included. Because the divider is drawn in onDraw, before the children, items can draw over
 * it.
 */
package app.main.module.note.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider of the given size after each item, across the list's orientation; the divider
 * is inset by padding at its start and paddingEnd at its end.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int orientation;
    public final Drawable divider;
    public final int size;
    public final int padding;
    public final int paddingEnd;

    public GridSpacingDecoration(Context context, int orientation, int color, int size, int padding, int paddingEnd) {
        // A plain colour is wrapped in a ColorDrawable and passed to the other constructor.
        this(context, orientation, new ColorDrawable(color), size, padding, paddingEnd);
    }

    public GridSpacingDecoration(Context context, int orientation, Drawable divider, int size, int padding, int paddingEnd) {
        this.orientation = orientation;
        this.divider = divider;
        this.size = size;
        this.padding = padding;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            // The offset comes on top of the item's margins, which is why onDraw starts the
            // divider past the margin.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                // Example: child left 0, right 300, bottom 100, bottomMargin 4, with size 2,
                // padding 16 and paddingEnd 0, gives bounds 16, 104, 300, 106.
                divider.setBounds(child.getLeft() + padding, top, child.getRight() - paddingEnd, top + size);
            } else {
                int left = child.getRight() + params.rightMargin;
                // The horizontal case mirrors it: the strip starts past the right margin, and
                // padding and paddingEnd shorten it at the top and bottom.
                divider.setBounds(left, child.getTop() + padding, left + size, child.getBottom() - paddingEnd);
            }
            divider.draw(c);
        }
    }
}
