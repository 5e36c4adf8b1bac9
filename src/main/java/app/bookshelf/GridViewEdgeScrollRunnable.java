/*
 * Auto-scrolls the grid while an item is dragged near its top or bottom edge. Each run moves at
 * most 100 pixels and schedules itself again after 50 ms for as long as the pointer stays past a
 * border. Once the pointer is back inside, further runs are cancelled.
 */
package app.bookshelf;

import android.view.View;

import com.elnoren.bookshelf.GridView;

public class GridViewEdgeScrollRunnable implements Runnable {

    public GridViewEdgeScrollRunnable(GridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        int scroll = 0;
        // Below the lower border, scroll toward the last item: the gap between its bottom and the
        // grid's bottom, capped at 100; for example a bottom of 1250 in a grid 1200 high gives 50.
        if (GridView.getMoveY(gridView) > GridView.getDownScrollBorder(gridView)) {
            View v = gridView
                    .getChildAt(gridView.getAdapter().getCount() - 1
                            - gridView.getFirstVisiblePosition());
            // A null child means the last item is not on screen, so the full 100 pixels are used.
            if (v != null) {
                scroll = v.getBottom() - gridView.getHeight();
                scroll = 100 <= scroll ? 100 : scroll;
            } else {
                scroll = 100;
            }

            GridView.getScrollHandler(gridView).postDelayed(GridView.getScrollRunnable(gridView), 50);
        } else if (GridView.getMoveY(gridView) < GridView.getUpScrollBorder(gridView)) {
            // Above the upper border, scroll by the first item's top (negative when it sits above
            // the grid), capped at -100, or -100 if it is not on screen.
            View v = gridView.getChildAt(0 - gridView.getFirstVisiblePosition());
            if (v != null) {
                scroll = v.getTop();
                scroll = -100 >= scroll ? -100 : scroll;
            } else {
                scroll = -100;
            }
            GridView.getScrollHandler(gridView).postDelayed(GridView.getScrollRunnable(gridView), 50);
        } else {
            GridView.getScrollHandler(gridView).removeCallbacks(GridView.getScrollRunnable(gridView));
        }
        // The dragged item is updated on every run, so items under it are rearranged while the
        // grid scrolls.
        GridView.onDragItem(gridView, GridView.getMoveX(gridView), GridView.getMoveY(gridView));
        gridView.smoothScrollBy(scroll, 200);
    }

    public final GridView gridView;
}
