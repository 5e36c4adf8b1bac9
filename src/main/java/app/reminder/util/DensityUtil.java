/*
 * Adds 0.5 before truncating in order to round: 10 dp at density 2.75 gives 27.5 + 0.5, which is
 * 28.
 */
package app.reminder.util;

import android.content.Context;

/**
 * Converts dp to pixels with the screen density of the context.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
