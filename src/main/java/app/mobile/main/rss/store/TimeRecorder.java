/*
 * Adds saveUpdateTime, which writes the shared update time and leaves the record time untouched.
 */
package app.mobile.main.rss.store;

import android.content.Context;

/**
 * Notes when the user's subscriptions last changed, so the lists that show them reload.
 */
public class TimeRecorder extends app.mobile.main.record.time.TimeRecorder {

    public static void saveUpdateTime(Context context, long time) {
        setUpdateTime(context, time);
    }
}
