/*
 * Rounds dp times density to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
 */
package app.core.common.util;

import android.content.Context;

/**
 * Converts between dp and pixels with the screen density of the context.
 */
public class DensityUtil {

    public static int dipToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
