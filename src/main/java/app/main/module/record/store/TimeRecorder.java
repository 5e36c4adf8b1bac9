/*
 * Adds one static alias over the parent class of the same simple name, which is why the parent is
 * written with its full package name.
 */
package app.main.module.record.store;

import android.content.Context;

/**
 * The resource change times under the name the resource home page uses.
 */
public class TimeRecorder extends app.mobile.main.record.time.TimeRecorder {

    /**
     * When the folder list was last changed, 0 when never.
     */
    public static long getLastFolderTime(Context context) {
        return getLastTime(context);
    }
}
