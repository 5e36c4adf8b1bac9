/*
 * Adds a boolean mark to the inherited time records; it reads as false until markCoverBackedUp
 * stores true under KEY_COVER_BACKED_UP, and nothing here resets it.
 */
package rss.task.data;

import android.content.Context;

/**
 * The resource change times, with the one-time mark that the channel covers were backed up.
 */
public class TimeRecorder extends app.mobile.main.record.time.TimeRecorder {

    public static final String KEY_COVER_BACKED_UP = "coverBackedUp";

    public static boolean isCoverBackedUp(Context context) {
        return getPreferences(context).getBoolean(KEY_COVER_BACKED_UP, false);
    }

    public static void markCoverBackedUp(Context context) {
        getPreferences(context).edit().putBoolean(KEY_COVER_BACKED_UP, true).apply();
    }
}
