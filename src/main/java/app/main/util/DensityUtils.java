/*
 * Turns the screen width into a column count for grids.
 */
package app.main.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size helpers for grids.
 */
public class DensityUtils {

    /**
     * Width in dp that one grid cell needs.
     */
    public static final int GRID_CELL_DP = 90;

    /**
     * How many cells of GRID_CELL_DP fit across the screen, at least 1.
     */
    public static int getGridSpanCount(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 1080 px at density 3.0 is 360 dp, and 360 / 90 gives 4 columns. A screen 60 dp
        // wide gives 0, which max raises to 1.
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        return Math.max(1, widthDp / GRID_CELL_DP);
    }
}
