/*
 * Event carrying the unread message count to put on the message tab.
 */
package chat.info.event;

/**
 * Posted with the number of unread messages to show on the message tab.
 */
public class UnreadCountEvent {
    public final int count;

    public UnreadCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
