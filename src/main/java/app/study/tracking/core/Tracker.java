/*
 * One shared instance hands each event, on the calling thread, to every handler in the order they
 * were added.
 */
package app.study.tracking.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Usage events of the app (an event name with its values), handed to every handler added.
 */
public class Tracker {

    public static final Tracker INSTANCE = new Tracker();

    public List<EventHandler> handlers = Collections.synchronizedList(new ArrayList<EventHandler>());

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void addTask(EventHandler handler) {
        // A handler added twice gets each event twice; remove drops one occurrence.
        handlers.add(handler);
    }

    public void removeTask(EventHandler handler) {
        handlers.remove(handler);
    }

    public void track(String event, Map<String, String> values) {
        // Iterating a synchronized list needs its lock, so adds and removes from other threads
        // wait; a handler changing the list from inside onEvent would end the loop with
        // ConcurrentModificationException.
        synchronized (handlers) {
            for (EventHandler handler : handlers) {
                handler.onEvent(event, values);
            }
        }
    }

    public interface EventHandler {
        void onEvent(String event, Map<String, String> values);
    }
}
