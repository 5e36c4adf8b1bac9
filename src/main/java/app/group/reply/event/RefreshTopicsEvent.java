/*
 * Carries no fields; posting an instance is the whole message.
 */
package app.group.reply.event;

/**
 * EventBus event: topics were created or changed, so topic lists reload.
 */
public class RefreshTopicsEvent {

    public RefreshTopicsEvent() {
    }
}
