/*
 * Thin wrappers over android.util.Log that fix the tag, so all player logs can be filtered
 * together.
 */
package app.video.player.common;

import android.util.Log;

/**
 * The video player's log, under one tag.
 */
public class Logger {
    public static final String TAG = "VideoPlayer";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
