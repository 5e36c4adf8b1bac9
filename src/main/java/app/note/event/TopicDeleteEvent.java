/*
 * Immutable event carrying the topic that was deleted.
 */
package app.note.event;

import com.elnoren.mobile.group.Topic;

/**
 * Posted on the EventBus when a topic was deleted, with the topic.
 */
public class TopicDeleteEvent {
    private final Topic topic;

    public TopicDeleteEvent(Topic topic) {
        this.topic = topic;
    }

    public Topic getTopic() {
        return topic;
    }
}
