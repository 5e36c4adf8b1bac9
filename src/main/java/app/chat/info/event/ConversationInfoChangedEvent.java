package app.chat.info.event;

/**
 * Posted when a conversation's info (name, avatar, unread count) changed.
 */
public class ConversationInfoChangedEvent {
}
