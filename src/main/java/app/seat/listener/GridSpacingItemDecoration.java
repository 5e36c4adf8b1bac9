package app.seat.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Splits spacing evenly over grid columns so every cell ends up the same width.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int columns;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int columns, int spacing, boolean includeEdge) {
        this.columns = columns;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view); // item position
        // Assumes a plain grid with no spanning items; columns must be nonzero.
        int column = position % columns; // item column

        if (includeEdge) {
            // With edges, each column's left plus right equals spacing; e.g. columns 3, spacing
            // 30, column 1: left 20, right 20.
            outRect.left = spacing - column * spacing / columns; // spacing - column * ((1f / columns) * spacing)
            outRect.right = (column + 1) * spacing / columns; // (column + 1) * ((1f / columns) * spacing)

            // Only the first row gets top spacing; every row gets bottom spacing.
            if (position < columns) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges, outer sides get 0; e.g. columns 3, spacing 30: column 0 left 0, right
            // 20.
            outRect.left = column * spacing / columns; // column * ((1f / columns) * spacing)
            outRect.right = spacing - (column + 1) * spacing / columns; // spacing - (column + 1) * ((1f /    columns) * spacing)
            // Rows after the first get top spacing, so there is none above the first row.
            if (position >= columns) {
                outRect.top = spacing; // item top
            }
        }
    }
}
