package app.bookshelf;

import android.view.View;

import com.elnoren.bookshelf.GridView;

/**
 * Turns a press on the grid into a drag once the long-press delay has passed. It notifies the
 * long-press listener and enters drag mode with a short vibration. It then hides the pressed view,
 * which the drag image created at the press point stands in for. Before that it prepares one
 * ItemInfo per adapter item.
 */
public class GridViewLongPressRunnable implements Runnable {

    public GridViewLongPressRunnable(GridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {

        if (GridView.getOnItemLongPressListener(gridView) != null) {
            GridView.getOnItemLongPressListener(gridView).onItemLongPress(GridView.getPressedItem(gridView));
        }

        GridView.setDragging(gridView, true);
        GridView.getVibrator(gridView).vibrate(50);
        GridView.getPressedView(gridView).setVisibility(View.INVISIBLE);

        // Existing entries are reset; the loop leaves i at the old size, so the next loop only
        // adds the missing ones.
        int i = 0;
        for (; i < GridView.getItemInfos(gridView).size(); i++) {
            GridView.getItemInfos(gridView).get(i).reset();
        }
        // Adds placeholder entries until there is one per adapter item; for example 3 entries and
        // 5 items give 2 new placeholders.
        if (GridView.getItemInfos(gridView).size() <= gridView.getAdapter().getCount()) {
            for (; i < gridView.getAdapter().getCount(); i++) {
                GridView.getItemInfos(gridView).add(gridView.new ItemInfo(null, -1, -1));
            }
        }

        GridView.createDragImage(gridView, GridView.getDragBitmap(gridView), GridView.getDownX(gridView),
                GridView.getDownY(gridView));
    }

    public final GridView gridView;
}
