package app.chat.event;

/**
 * Posted when the conversation list changed and should be shown again.
 */
public class ConversationChangedEvent {
}
