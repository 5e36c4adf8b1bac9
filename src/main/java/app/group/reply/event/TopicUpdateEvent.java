/*
 * Has no fields; subscribers react to its type alone.
 */
package app.group.reply.event;

/**
 * EventBus event: the order of a topic's replies was changed, so the open topic reloads its replies.
 */
public class TopicUpdateEvent {

    public TopicUpdateEvent() {
    }
}
