package app.common.module.chat.event;

/**
 * Posted when the text spans of the conversation list changed and the rows should be drawn again.
 */
public class ConversationSpanEvent {
}
