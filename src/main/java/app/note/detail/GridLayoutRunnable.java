/*
 * Finishes a grid drag. It notifies the layout listener with the drag position, marks layout done,
 * hides the floating drag image and resets every cell. It then pads the cell list up to the
 * adapter's count and lays the cells out from the drop position and offsets.
 */
package app.note.detail;

import android.view.View;
import com.elnoren.mobile.note.ui.GridView;

public class GridLayoutRunnable implements Runnable {
    public final GridView gridView;

    public GridLayoutRunnable(GridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        if (GridView.getOnLayoutListener(this.gridView) != null) {
            GridView.getOnLayoutListener(this.gridView).onLayoutReady(GridView.getDragPosition(this.gridView));
        }
        GridView.setLayoutDone(this.gridView, true);
        GridView.getDragImageView(this.gridView).setVisibility(View.INVISIBLE);
        int i;
        // The counter is kept after this loop, so padding starts at the current cell count.
        for (i = 0; i < GridView.getCells(this.gridView).size(); i++) {
            GridView.getCells(this.gridView).get(i).reset();
        }
        // Add empty cells for adapter items that have none yet
        if (GridView.getCells(this.gridView).size() <= this.gridView.getAdapter().getCount()) {
            // For example, 3 cells and 5 items add 2 placeholder cells. When there are more cells
            // than items, none are added or removed.
            for (; i < this.gridView.getAdapter().getCount(); i++) {
                GridView.getCells(this.gridView).add(this.gridView.new Cell(null, -1, -1));
            }
        }
        GridView.layoutCells(this.gridView, GridView.getDropPosition(this.gridView), GridView.getOffsetX(this.gridView), GridView.getOffsetY(this.gridView));
    }
}
