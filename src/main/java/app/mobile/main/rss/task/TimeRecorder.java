/*
 * Adds record, which writes the same time as both the record time and the update time of the
 * shared store, each with its own apply.
 */
package app.mobile.main.rss.task;

import android.content.Context;

/**
 * The resource change times under the name the folder move task uses.
 */
public class TimeRecorder extends app.mobile.main.record.time.TimeRecorder {

    /**
     * Records a change of the resource list: the home page reloads and the update time moves on.
     */
    public static void record(Context context, long time) {
        setRecordTime(context, time);
        setUpdateTime(context, time);
    }
}
