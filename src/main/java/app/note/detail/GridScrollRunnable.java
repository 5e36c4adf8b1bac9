/*
 * One auto-scroll step during a grid drag. It picks a scroll distance from where the touch sits
 * against the top and bottom bounds, moves the drag to the touch point and scrolls smoothly over
 * 200 ms. While the touch stays outside the bounds, it re-posts itself every 50 ms.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.ui.GridView;

public class GridScrollRunnable implements Runnable {
    public final GridView gridView;

    public GridScrollRunnable(GridView gridView) {
        this.gridView = gridView;
    }

    // Scrolls the grid while a dragged item is held beyond its top or bottom edge
    @Override
    public void run() {
        int touchY = GridView.getTouchY(this.gridView);
        int bottomBound = GridView.getBottomBound(this.gridView);
        int distance = 0;
        if (touchY > bottomBound) {
            // This is the child index of the adapter's last item. getChildAt returns null when
            // that item is off screen, and then a full 100 px step is used.
            View childAt = this.gridView.getChildAt(this.gridView.getAdapter().getCount() - 1 - this.gridView.getFirstVisiblePosition());
            if (childAt != null) {
                int overflow = childAt.getBottom() - this.gridView.getHeight();
                // Scrolls by the last item's overflow below the grid, capped at 100. For example,
                // a bottom of 1250 in a 1200-high grid gives 50.
                distance = 100 <= overflow ? 100 : overflow;
            } else {
                distance = 100;
            }
            GridView.getScrollHandler(this.gridView).postDelayed(GridView.getScrollRunnable(this.gridView), 50L);
        } else if (GridView.getTouchY(this.gridView) < GridView.getTopBound(this.gridView)) {
            View childAt = this.gridView.getChildAt(0 - this.gridView.getFirstVisiblePosition());
            if (childAt != null) {
                int top = childAt.getTop();
                // The upward step is the first item's top, capped at -100: a top of -30 scrolls by
                // -30, and a top of 0 gives no scroll.
                distance = -100 >= top ? -100 : top;
            } else {
                distance = -100;
            }
            GridView.getScrollHandler(this.gridView).postDelayed(GridView.getScrollRunnable(this.gridView), 50L);
        } else {
            // Inside the bounds the pending step is cancelled and the distance stays 0, which ends
            // the loop.
            GridView.getScrollHandler(this.gridView).removeCallbacks(GridView.getScrollRunnable(this.gridView));
        }
        GridView.onDragMove(this.gridView, GridView.getTouchX(this.gridView), GridView.getTouchY(this.gridView));
        this.gridView.smoothScrollBy(distance, 200);
    }
}
