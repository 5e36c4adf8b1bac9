/*
 * Thin wrappers over android.util.Log at debug and error level, all under the CoursePlayer tag so
 * that the player's lines can be filtered together.
 */
package app.core.cover.util;

import android.util.Log;

/**
 * The course player's log, under one tag.
 */
public class Logger {
    public static final String TAG = "CoursePlayer";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
