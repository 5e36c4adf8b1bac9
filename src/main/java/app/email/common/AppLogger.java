/*
 * Thin static wrappers over android.util.Log: log writes at debug level, info at info level, and
 * error and e both write at error level.
 */
package app.email.common;

import android.util.Log;

/**
 * Log of the mail module, written to the system log under the caller's tag.
 */
public class AppLogger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
