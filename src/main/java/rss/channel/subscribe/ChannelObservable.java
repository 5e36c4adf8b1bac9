/*
 * Process-wide registry of ChannelObserver listeners, reached through getInstance. Registering and
 * removing lock the instance. notifyChannelChanged copies the list under the lock and calls the
 * observers outside it, so an observer may register or unregister during a notification without
 * changing who is told this time. The callbacks run on the caller's thread.
 */
package rss.channel.subscribe;

import com.elnoren.mobile.IResourceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that show channels register here to hear when a channel's subscription changes.
 */
public class ChannelObservable {

    private static ChannelObservable instance;

    private final List<ChannelObserver> observers = new ArrayList<>();

    public static synchronized ChannelObservable getInstance() {
        if (instance == null) {
            instance = new ChannelObservable();
        }
        return instance;
    }

    public synchronized void registerObserver(ChannelObserver observer) {
        // Registering the same observer twice keeps one entry, so it is told only once per change.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregisterObserver(ChannelObserver observer) {
        observers.remove(observer);
    }

    /** Tells each registered screen that the channel's add state changed. */
    public void notifyChannelChanged(IResourceInfo channel) {
        List<ChannelObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (ChannelObserver observer : copy) {
            observer.onChannelChanged(channel);
        }
    }
}
