/*
 * Converts a dp size to whole pixels: it multiplies by the display density and adds 0.5 so that
 * positive sizes round to the nearest pixel.
 */
package app.scan.listeners;

import android.content.Context;

/**
 * Sizes of the scan screen in pixels.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
