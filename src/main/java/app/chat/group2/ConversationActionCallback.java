/*
 * Callbacks that a conversation row raises toward the screen that hosts it. The row only reports
 * which conversation was acted on, and each implementer decides what happens next.
 * onConversationPin carries the requested pin state, so the host does not need to read it back
 * from the row. onFolderClick receives a folder rather than a conversation.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.bean.ConversationFolder;

/**
 * The screen that shows the group chats (ChatFragment): the actions on one row of
 * ConversationAdapter2 (open, pin, delete, mark read, long press, quit the group, hide, mute) and
 * the pick of a folder.
 */
public interface ConversationActionCallback {

    void onConversationClick(ConversationInfo conversationInfo);

    void onConversationPin(ConversationInfo conversationInfo, boolean pin);

    void onFolderClick(ConversationFolder folder);

    void onConversationDelete(ConversationInfo conversationInfo);

    void onConversationRead(ConversationInfo conversationInfo);

    void onConversationLongClick(ConversationInfo conversationInfo);

    /** The row's delete button: the owner dissolves the group, a member leaves it. */
    void onGroupQuit(ConversationInfo conversationInfo);

    void onConversationHide(ConversationInfo conversationInfo);

    void onConversationMute(ConversationInfo conversationInfo);
}
