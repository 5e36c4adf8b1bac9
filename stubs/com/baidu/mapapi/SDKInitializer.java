// Stand-in for the Baidu map SDK (BaiduLBS): SDKInitializer (SDK not served by any registry).
package com.baidu.mapapi;

import android.content.Context;

/** Starts the map SDK: remembers the application context. */
public class SDKInitializer {

    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
