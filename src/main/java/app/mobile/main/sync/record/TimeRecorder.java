/*
 * Names the two setters of the shared store: recordRefresh sets only the record time and
 * recordSync only the update time, so either can change alone.
 */
package app.mobile.main.sync.record;

import android.content.Context;

/**
 * The resource change times under the name the folder shelf uses: a refresh time that makes the
 * home page reload, and the time the list was last synced.
 */
public class TimeRecorder extends app.mobile.main.record.time.TimeRecorder {

    public static void recordRefresh(Context context, long time) {
        setRecordTime(context, time);
    }

    public static void recordSync(Context context, long time) {
        setUpdateTime(context, time);
    }
}
