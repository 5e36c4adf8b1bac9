// Stand-in for the Umeng analytics SDK: MobclickAgent (SDK not served by any registry).
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts events and keeps reported errors in memory; nothing is sent (the analytics service is not
 * reachable here).
 */
public class MobclickAgent {

    private static final Map<String, Integer> EVENTS = new LinkedHashMap<>();
    private static final List<String> ERRORS = new ArrayList<>();

    public static synchronized void onEvent(Context context, String eventId) {
        Integer count = EVENTS.get(eventId);
        EVENTS.put(eventId, count == null ? 1 : count + 1);
    }

    public static synchronized void reportError(Context context, String error) {
        ERRORS.add(error);
    }

    /**
     * Only this stub can read counts back; the Umeng SDK has no such query.
     */
    public static synchronized int getEventCount(String eventId) {
        Integer count = EVENTS.get(eventId);
        return count == null ? 0 : count;
    }

    public static synchronized List<String> getReportedErrors() {
        return new ArrayList<>(ERRORS);
    }
}
