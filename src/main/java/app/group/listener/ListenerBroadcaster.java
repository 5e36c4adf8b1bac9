/*
 * Runnable that tells every registered TopicListener that a group's unread count changed. It
 * passes along the group id and count captured at construction.
 */
package app.group.listener;

import java.util.Set;

public class ListenerBroadcaster implements Runnable {
    public final TopicManager topicManager;
    public final String groupId;
    public final int unreadCount;

    public ListenerBroadcaster(TopicManager topicManager, String groupId, int unreadCount) {
        this.topicManager = topicManager;
        this.groupId = groupId;
        this.unreadCount = unreadCount;
    }

    @Override
    public void run() {
        Set<TopicManager.TopicListener> listeners = TopicManager.getTopicListeners(topicManager);
        for (TopicManager.TopicListener listener : listeners) {
            // Null entries in the listener set are skipped rather than causing an exception.
            if (listener != null)
                listener.onUnreadChanged(groupId, unreadCount);
        }
    }
}
