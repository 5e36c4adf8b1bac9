package app.chat.event;

/**
 * Posted when the messages of the open chat changed (a file downloaded, a voice played) and the
 * list should be redrawn.
 */
public class ChatListUpdateEvent {
}
