/*
 * Forwards each screen measure (status bar height, screen width and height, dp converted to
 * pixels) unchanged to the same-named method of DisplayUtils, and adds no logic or checks of its
 * own.
 */
package app.common.util;

import android.content.Context;

/**
 * Screen measures: the status bar height, the screen size, dp in pixels.
 */
public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtils.getScreenHeight(context);
    }

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }
}
