/*
 * A shared observer list. Screens register a TopicEventAdapter, and each notify call passes its
 * event to every registered adapter in order, on the caller's thread. An adapter stays in the list
 * until it is unregistered.
 */
package app.mobile.main.group;

import app.group.reply.TopicEventAdapter;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.Topic;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the topic lists and topic screens that a topic was praised or that a list changed, so the
 * other open screens show the same state.
 */
public class TopicChangeNotifier {

    public static TopicChangeNotifier instance;

    /**
     * A copy-on-write list lets an observer unregister during a notify loop. The loop then goes on
     * over the list as it was when the loop began.
     */
    public final List<TopicEventAdapter> observers = new CopyOnWriteArrayList<TopicEventAdapter>();

    public static synchronized TopicChangeNotifier getInstance() {
        if (instance == null) {
            instance = new TopicChangeNotifier();
        }
        return instance;
    }

    public void registerObserver(TopicEventAdapter observer) {
        // Null and duplicates are refused, so an adapter registered twice is still told once per
        // event.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(TopicEventAdapter observer) {
        observers.remove(observer);
    }

    /**
     * The topic's praise flag and count changed on the screen named by from.
     */
    public void notifyTopicPraised(Topic topic, NotifyFrom from) {
        for (TopicEventAdapter o : observers) {
            o.onTopicNotified(topic, from);
        }
    }

    /**
     * A list finished (loading false) or started (loading true) changing.
     */
    public void notifyListChanged(boolean loading, NotifyFrom from) {
        for (TopicEventAdapter o : observers) {
            o.onLoadingFrom(loading, from);
        }
    }
}
