/*
 * Fans group and topic events out to registered observers. Callers use the one shared notifier and
 * register any object. Each notify method walks the observer list and calls only the observers
 * that implement the matching adapter type. Topic loading and topic changes reach
 * TopicEventAdapter observers, and group changes reach GroupEventAdapter observers. An object that
 * implements both adapters receives both kinds of event.
 */
package app.group.reply;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.Topic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 群组与话题变化的通知: 话题观察者 (TopicEventAdapter) 收到加载状态与话题变化,
 * 群组观察者 (GroupEventAdapter) 收到群组变化。
 */
public class GroupChangeNotifier {

    /**
     * Created lazily on the first getInstance call and then reused.
     */
    public static GroupChangeNotifier instance;

    /**
     * Holds observers of any type. Because the list is copy-on-write, each notify loop walks a
     * snapshot, so registering or unregistering from inside a callback does not disturb the loop
     * in progress.
     */
    public final List<Object> observers = new CopyOnWriteArrayList<Object>();

    /**
     * Synchronized so that two threads calling at once cannot create two notifiers.
     */
    public static synchronized GroupChangeNotifier getInstance() {
        if (instance == null) {
            instance = new GroupChangeNotifier();
        }
        return instance;
    }

    public void registerObserver(Object observer) {
        // Null and already registered objects (compared by equals) are skipped, so an observer is
        // called at most once per event.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(Object observer) {
        observers.remove(observer);
    }

    /**
     * A list page starts or ends loading.
     */
    public void notify(boolean loading, NotifyFrom from) {
        for (Object o : observers) {
            if (o instanceof TopicEventAdapter) {
                ((TopicEventAdapter) o).onLoadingFrom(loading, from);
            }
        }
    }

    /**
     * A request about the topic (praise, refresh) starts or ends.
     */
    public void notifyLoading(boolean loading, NotifyFrom from, Topic topic) {
        for (Object o : observers) {
            if (o instanceof TopicEventAdapter) {
                ((TopicEventAdapter) o).onLoadingTopic(loading, from, topic);
            }
        }
    }

    /**
     * Praise requests are reported through the same topic loading callback, onLoadingTopic.
     */
    public void notifyPraising(boolean praising, NotifyFrom from, Topic topic) {
        notifyLoading(praising, from, topic);
    }

    /**
     * The topic changed (praise, content, read state).
     */
    public void notifyTopic(Topic topic, NotifyFrom from) {
        for (Object o : observers) {
            if (o instanceof TopicEventAdapter) {
                ((TopicEventAdapter) o).onTopicNotified(topic, from);
            }
        }
    }

    public void notifyChanged(Topic topic, NotifyFrom from) {
        notifyTopic(topic, from);
    }

    public void notifyPraiseChanged(Topic topic, NotifyFrom from) {
        notifyTopic(topic, from);
    }

    /**
     * Passes the changed group to GroupEventAdapter observers; notifyGroupChanged sends
     * onGroupsUpdated with no group instead.
     */
    public void notifyChanged(Group group) {
        for (Object o : observers) {
            if (o instanceof GroupEventAdapter) {
                ((GroupEventAdapter) o).onGroupChanged(group);
            }
        }
    }

    public void notifyGroupChanged() {
        for (Object o : observers) {
            if (o instanceof GroupEventAdapter) {
                ((GroupEventAdapter) o).onGroupsUpdated();
            }
        }
    }
}
