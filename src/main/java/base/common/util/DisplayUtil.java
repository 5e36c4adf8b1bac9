/*
 * Delegates dp2px to DisplayUtils.dp2px unchanged, keeping callers in this package off the shared
 * helper's class.
 */
package base.common.util;

import android.content.Context;

import app.common.util.DisplayUtils;

/**
 * Converts dp to pixels for the resource lists, through the shared display helper.
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }
}
