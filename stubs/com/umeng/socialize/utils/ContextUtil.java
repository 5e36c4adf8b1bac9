// Stand-in for the Umeng share SDK: com.umeng.socialize.utils.ContextUtil (SDK not served by any registry).
package com.umeng.socialize.utils;

import android.content.Context;

/** Holds the application context the SDK was started with. */
public class ContextUtil {

    private static Context context;

    public static void setContext(Context context) {
        ContextUtil.context = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** The app's package name, or null before the SDK was started. */
    public static String getPackageName() {
        return context == null ? null : context.getPackageName();
    }
}
