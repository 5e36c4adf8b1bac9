/*
 * Draws solid dividers of a set thickness between list rows. getItemOffsets reserves a gap after
 * each child: on the right edge if the layout manager scrolls horizontally, otherwise at the
 * bottom. It also records that orientation in a shared field, which onDraw later reads to decide
 * where to paint the gaps.
 */
package reader.ui.panel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线样式
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    public Paint paint;

    public int spacing;

    /**
     * Written by getItemOffsets on each layout pass; it stays false until a pass runs with a
     * layout manager.
     */
    public boolean horizontal;

    /**
     * 是否在最后一项后面绘制分割线，默认为 false
     */
    public boolean drawLast;

    public DividerDecoration(int color, int spacing) {
        this(color, spacing, false);
    }

    public DividerDecoration(int color, int spacing, boolean drawLast) {
        this.spacing = spacing;
        this.drawLast = drawLast;
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            // Without a layout manager there is no orientation to choose, so no gap is reserved.
            return;
        }
        horizontal = layoutManager.canScrollHorizontally();
        if (horizontal) {
            outRect.right += spacing;
        } else {
            outRect.bottom += spacing;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Rect bounds = new Rect();
        // Counts only the children currently attached. With drawLast false and five visible rows,
        // four dividers are drawn, and the last visible row gets none.
        int lastDivider = parent.getChildCount();
        if (!drawLast) {
            lastDivider = parent.getChildCount() - 1;
        }
        for (int i = 0; i < lastDivider; i++) {
            final View child = parent.getChildAt(i);
            if (horizontal) {
                bounds.left = child.getRight();
                bounds.right = bounds.left + spacing;
                bounds.top = parent.getPaddingTop();
                bounds.bottom = parent.getHeight() - parent.getPaddingBottom();
            } else {
                bounds.left = parent.getPaddingLeft();
                bounds.right = parent.getWidth() - parent.getPaddingRight();
                bounds.top = child.getBottom();
                bounds.bottom = bounds.top + spacing;
            }
            canvas.drawRect(bounds, paint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
