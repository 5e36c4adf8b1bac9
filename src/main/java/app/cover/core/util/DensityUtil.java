/*
 * Converts dp to pixels by the display density; adding 0.5 before the cast rounds, so 10 dp at
 * density 2.625 gives 26.
 */
package app.cover.core.util;

import android.content.Context;

/**
 * dp to px (rounded to nearest).
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
