/*
 * A process-wide map from book ssid to its download callback, typed as Object. Every method is
 * synchronized on the class, so threads share one consistent map. A later put for the same ssid
 * replaces the earlier callback.
 */
package app.cover.download.task;

import java.util.HashMap;
import java.util.Map;

/**
 * The callbacks of the shelf's running downloads by book ssid, so that a view bound to the book
 * later is attached to its running download.
 */
public class ActiveCallbacks {

    private static final Map<String, Object> CALLBACKS = new HashMap<>();

    public static synchronized void put(String ssid, Object callback) {
        CALLBACKS.put(ssid, callback);
    }

    public static synchronized Object get(String ssid) {
        return CALLBACKS.get(ssid);
    }

    public static synchronized boolean contains(String ssid) {
        return CALLBACKS.containsKey(ssid);
    }

    public static synchronized void remove(String ssid) {
        CALLBACKS.remove(ssid);
    }
}
