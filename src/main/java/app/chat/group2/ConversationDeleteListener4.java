/*
 * Dialog button handler for deleting a conversation: it closes the custom dialog it was built
 * with, then asks the chat fragment to delete the stored conversation.
 */
package app.chat.group2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.chat.ConversationInfo;

public class ConversationDeleteListener4 implements DialogInterface.OnClickListener {

    public final ChatFragment fragment;

    public final CustomDialog dialog;
    public final ConversationInfo conversationInfo;

    public ConversationDeleteListener4(ChatFragment chattingFragment, CustomDialog customDialog, ConversationInfo conversationInfo) {
        this.fragment = chattingFragment;
        this.dialog = customDialog;
        this.conversationInfo = conversationInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the held CustomDialog rather than the DialogInterface argument, so the dialog
        // shown for this conversation closes before deletion starts.
        this.dialog.dismiss();
        ChatFragment.deleteConversation(fragment, conversationInfo);
    }
}
