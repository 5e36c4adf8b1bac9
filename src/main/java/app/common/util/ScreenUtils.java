package app.common.util;

import android.content.Context;

/**
 * Screen measures: the status bar height.
 */
public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }
}
