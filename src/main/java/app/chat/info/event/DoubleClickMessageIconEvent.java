package app.chat.info.event;

/**
 * Posted when the message tab icon is tapped twice; the conversation list scrolls to its next unread row.
 */
public class DoubleClickMessageIconEvent {
}
