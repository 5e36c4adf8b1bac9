/*
 * Inherits the common image helpers and adds getTitleBarHeight, which resolves the theme's
 * actionBarSize.
 */
package app.lib.util;

import android.app.Activity;
import android.util.TypedValue;

/**
 * Image loading and saving of this package (same as app.common.util.ImageLoader), and the
 * height of the screen's title bar.
 */
public class ImageLoader extends app.common.util.ImageLoader {

    /**
     * The action bar height of the activity's theme, in pixels (0 when the theme has none).
     */
    public static int getTitleBarHeight(Activity activity) {
        TypedValue tv = new TypedValue();
        if (activity != null && activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // The dimension is converted with the screen's metrics, so 56dp at density 3 gives 168
            // pixels.
            return TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        }
        // A null activity, or a theme without the attribute, gives 0.
        return 0;
    }
}
