/*
 * Wraps an EMConversation and caches its id, ext field, last message, unread count and group flag
 * the first time each is read; later getters return the cached value without asking the
 * conversation again. Nothing here refreshes these caches except setExtField, which updates both
 * the cache and the conversation.
 */
package app.chat.model;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

public class ConversationWrapper {

    public EMMessage lastMessage;
    public String conversationId;
    /**
     * -1 means not yet read; getUnreadCount loads the real count when it sees this value.
     */
    public int unreadCount = -1;
    public String extField;
    public EMConversation conversation;
    /**
     * Boxed so that null can mean not yet read.
     */
    public Boolean group;

    public ConversationWrapper(EMConversation conv) {
        this.conversation = conv;
    }

    public String getConversationId() {
        // If the conversation returns null, the cache stays null and the next call asks again; the
        // same holds for the ext field and the last message.
        if (conversationId == null) {
            conversationId = conversation.conversationId();
        }
        return conversationId;
    }

    public EMConversation getConversation(){
        return conversation;
    }

    public String getExtField() {
        if (extField == null) {
            extField = conversation.getExtField();
        }
        return extField;
    }

    public EMMessage getLastMessage() {
        if (lastMessage == null) {
            lastMessage = conversation.getLastMessage();
        }
        return lastMessage;
    }

    public int getUnreadCount() {
        if (unreadCount == -1) {
            unreadCount = conversation.getUnreadMsgCount();
        }
        return unreadCount;
    }

    public boolean isGroup() {
        if (group == null) {
            group = conversation.isGroup();
        }
        // Unboxes the cached Boolean, which is set just above whenever it was null.
        return group;
    }

    public void setExtField(String extField){
        this.extField = extField;
        // Writes to the wrapped conversation as well, so the cache and the conversation agree.
        conversation.setExtField(extField);
    }
}
