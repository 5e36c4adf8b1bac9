/*
 * All four methods do the same conversion. dp2px multiplies by the screen density, adds 0.5 and
 * then truncates, so 10 dp at density 1.5 gives 15, and 3 dp at 1.5 gives 4.5 + 0.5, which
 * truncates to 5.
 */
package core.util;

import android.content.Context;

/**
 * dp to px (rounded to nearest).
 */
public class DimensionUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpFloatToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
