/*
 * Holds one level and one tag in static fields that init replaces. Each output method writes to
 * android.util.Log only when the set level is at or below the level it writes at, by enum order.
 */
package com.elnoren.library.log;

import android.util.Log;

/**
 * App-wide log switch: init sets the level and tag; messages below the level are dropped.
 */
public class CLog {

    public enum LEVEL {
        VERBOSE, DEBUG, INFO, WARN, ERROR, DISABLED
    }

    /**
     * DISABLED is last in the enum, so every method stays silent until init lowers it.
     */
    private static LEVEL level = LEVEL.DISABLED;
    private static String tag = "CLog";

    public static void init(LEVEL logLevel, String logTag) {
        level = logLevel;
        if (logTag != null) {
            tag = logTag;
        }
    }

    public static void log(String msg) {
        if (level.compareTo(LEVEL.VERBOSE) <= 0) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void print(String msg) {
        log(msg);
    }

    public static void d(String msg) {
        if (level.compareTo(LEVEL.DEBUG) <= 0) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        d(msg);
    }
}
