/*
 * Thin static wrappers over android.util.Log: log and debug write at debug level, and info writes
 * at info level.
 */
package app.ui;

import android.util.Log;

/**
 * Debug log of the reader: writes to logcat under the given tag, or "DebugLog" when none is given.
 */
public class DebugLog {
    public static final String TAG = "DebugLog";

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null", so Log is never handed null.
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
