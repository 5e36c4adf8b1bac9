/*
 * Gives callers setSyncTime, which stores the time through the inherited setRecordTime and adds
 * nothing else.
 */
package rss.task.time;

import android.content.Context;

/**
 * The resource change times under the name the subscription search uses.
 */
public class TimeRecorder extends app.mobile.main.record.time.TimeRecorder {

    public static void setSyncTime(Context context, long time) {
        setRecordTime(context, time);
    }
}
