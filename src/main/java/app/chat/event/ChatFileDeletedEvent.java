/*
 * Immutable carrier of one message id, fixed in the constructor and readable through the field or
 * the getter.
 */
package app.chat.event;

/**
 * Posted when a file of the chat history was deleted: the id of the message that carried it.
 */
public class ChatFileDeletedEvent {

    public final String msgId;

    public ChatFileDeletedEvent(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }
}
