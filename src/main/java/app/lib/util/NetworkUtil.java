/*
 * isOffline is the negation of NetworkUtils2.isNetworkAvailable for the context.
 */
package app.lib.util;

import android.content.Context;

import app.common.util.NetworkUtils2;

/**
 * Whether the device has a usable network.
 */
public class NetworkUtil {

    public static boolean isOffline(Context context) {
        return !NetworkUtils2.isNetworkAvailable(context);
    }
}
