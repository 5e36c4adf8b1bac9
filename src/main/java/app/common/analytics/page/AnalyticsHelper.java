/*
 * Builds a map of three string values and sends it to the shared Tracker under the event name
 * "page".
 */
package app.common.analytics.page;

import android.content.Context;

import app.study.tracking.core.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Page events for the usage tracker: a page (by its name and a label) was shown or closed.
 */
public class AnalyticsHelper {

    /**
     * Tracks a "page" event of the context's screen with the given name and label.
     */
    public static void track(Context context, String name, String label) {
        Map<String, String> values = new HashMap<>();
        // A null context gives an empty screen value instead of a failure; a call from an activity
        // records that activity's full class name.
        values.put("screen", context == null ? "" : context.getClass().getName());
        // Name and label are stored as given, null included.
        values.put("name", name);
        values.put("label", label);
        Tracker.getInstance().track("page", values);
    }
}
