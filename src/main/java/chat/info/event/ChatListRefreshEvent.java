/*
 * Event naming the conversation, by id, whose messages a listener should reload.
 */
package chat.info.event;

/**
 * Posted when the messages of one conversation should be reloaded.
 */
public class ChatListRefreshEvent {

    public final String conversationId;

    public ChatListRefreshEvent(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }
}
