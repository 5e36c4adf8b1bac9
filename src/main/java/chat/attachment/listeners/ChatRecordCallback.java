/*
 * Binds one chat row's text handlers to the message the row shows, read from the row at call time.
 * getId and markRead both first check that the row has a message, so calling them before one is
 * bound returns null or does nothing.
 */
package chat.attachment.listeners;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

/**
 * State shared by the long-press and link-click handlers of one text row: a long press leaves one
 * click consumed, so the click that ends the press opens no link.
 */
public class ChatRecordCallback {
    public final ChatRecordItemView itemView;
    public boolean consumed;

    public ChatRecordCallback(ChatRecordItemView itemView) {
        this.itemView = itemView;
    }

    /** The id of the row's message. */
    public String getId() {
        return itemView.message == null ? null : itemView.message.getMsgId();
    }

    /** A link of the row was tapped: the row's message counts as read in its conversation. */
    public void markRead(String url) {
        if (itemView.message == null) {
            return;
        }
        // The conversation is looked up by the message's conversation id. A conversation the chat
        // client does not hold is skipped, so nothing is marked.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(itemView.message.conversationId());
        if (conversation != null) {
            conversation.markMessageAsRead(itemView.message.getMsgId());
        }
    }
}
