/*
 * Stores one flag in the clear_cache_records preferences. It reads false until markCoverBackedUp
 * sets it, and nothing here resets it.
 */
package app.mobile.feature.rss.dao;

import android.content.Context;

/**
 * Remembers one-time jobs of the cache cleaning, like the backup of the book covers.
 */
public class TimeRecorder {
    public static final String PREFS_NAME = "clear_cache_records";
    public static final String KEY_COVER_BACKED_UP = "coverBackedUp";

    public static boolean isCoverBackedUp(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_COVER_BACKED_UP, false);
    }

    public static void markCoverBackedUp(Context context) {
        // apply writes to disk in the background. A read right after, in the same process, already
        // sees true.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_COVER_BACKED_UP, true).apply();
    }
}
