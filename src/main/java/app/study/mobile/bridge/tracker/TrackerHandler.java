/*
 * Logs every event Tracker hands it once it has been added there.
 */
package app.study.mobile.bridge.tracker;

import app.api.urls.AppLogger;
import app.study.tracking.core.Tracker;

import java.util.Map;

/**
 * Writes each tracked event with its values to the app's log.
 */
public class TrackerHandler implements Tracker.EventHandler {

    @Override
    public void onEvent(String event, Map<String, String> values) {
        // Event "open" with values {page=home} logs "event open {page=home}"; null values log just
        // "event open".
        AppLogger.getInstance().log("event " + event + (values == null ? "" : " " + values));
    }
}
