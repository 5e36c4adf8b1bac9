/*
 * Writes info-level lines to the Android log; every overload ends in Log.i, and save, record and
 * commit only pass their text on to log(String).
 */
package app.video.util;

import android.util.Log;

/**
 * Log lines of uploads and commits (tag "CommitLogger").
 */
public class CommitLogger {

    public static final String TAG = "CommitLogger";

    public static void log(String msg) {
        Log.i(TAG, msg == null ? "null" : msg);
    }

    /**
     * A call with two strings binds here rather than to the format overload, because Java tries
     * fixed-arity methods before varargs ones.
     */
    public static void log(String tag, String msg) {
        Log.i(tag == null ? TAG : tag, msg == null ? "null" : msg);
    }

    /**
     * A line made from a format and its arguments.
     */
    public static void log(String format, Object... args) {
        log(args == null || args.length == 0 ? format : String.format(format, args));
    }

    public static void save(String msg) {
        log(msg);
    }

    public static void record(String msg) {
        log(msg);
    }

    public static void commit(String msg) {
        log(msg);
    }
}
