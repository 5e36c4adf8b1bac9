/*
 * Keeps two long values in the resource_time_recorder preferences. The subclasses in other
 * packages add named wrappers over the same keys, so they all share one store. getSavedStyle reads
 * its value from another TimeRecorder class, not from these keys.
 */
package app.mobile.main.record.time;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Times of changes to the user's resources: the record time tells the home page to reload once
 * (it resets it to 0), the update time is when the resource list was last changed.
 */
public class TimeRecorder {

    public static final String PREF_NAME = "resource_time_recorder";
    public static final String KEY_RECORD_TIME = "recordTime";
    public static final String KEY_UPDATE_TIME = "updateTime";

    public static SharedPreferences getPreferences(Context context) {
        // Going through the application context means any context passed in reaches the same file.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The record time, 0 when none is pending.
     */
    public static long getTime(Context context) {
        return getPreferences(context).getLong(KEY_RECORD_TIME, 0L);
    }

    public static void setTime(Context context, long time) {
        // apply makes the disk write asynchronous, but getTime sees the new value at once.
        getPreferences(context).edit().putLong(KEY_RECORD_TIME, time).apply();
    }

    public static void setRecordTime(Context context, long time) {
        setTime(context, time);
    }

    /**
     * When the resource list was last changed, 0 when never.
     */
    public static long getLastTime(Context context) {
        return getPreferences(context).getLong(KEY_UPDATE_TIME, 0L);
    }

    public static void setUpdateTime(Context context, long time) {
        getPreferences(context).edit().putLong(KEY_UPDATE_TIME, time).apply();
    }

    /**
     * The theme style chosen on the settings screen (its mode), 0 when none was chosen.
     */
    public static int getSavedStyle(Context context) {
        return app.study.mobile.rss.task.TimeRecorder.getMode(context);
    }
}
