// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: com.hyphenate.util.EMLog (SDK not served by any registry).
package com.hyphenate.util;

import android.util.Log;

/** The SDK's log: writes to the Android log. */
public class EMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
