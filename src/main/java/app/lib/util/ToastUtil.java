/*
 * Adds to com.fanzhou.util.ToastUtil a show that takes a string resource and a fixed no-network
 * toast.
 */
package app.lib.util;

import android.content.Context;

import com.elnoren.mobile.R;

/**
 * Short toasts from string resources, and the one for a missing network.
 */
public class ToastUtil extends com.fanzhou.util.ToastUtil {

    public static void show(Context context, int resId) {
        if (context != null) {
            // Resolves the string and calls the inherited String overload; a null context shows
            // nothing.
            show(context, context.getString(resId));
        }
    }

    public static void showNetworkError(Context context) {
        show(context, R.string.base_b_no_network);
    }
}
