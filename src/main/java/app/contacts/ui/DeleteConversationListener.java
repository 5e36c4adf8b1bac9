/*
 * Dialog button listener that dismisses its stored custom dialog and then passes the stored
 * conversation to JoinedClassFragment.forwardConversation. It uses the fragment it was built with.
 * The dialog argument of onClick is ignored; the stored dialog is the one dismissed.
 */
package app.contacts.ui;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.chat.ConversationInfo;

public class DeleteConversationListener implements DialogInterface.OnClickListener {
    public final JoinedClassFragment parent;
    public final CustomDialog dialog;
    public final ConversationInfo conversation;

    public DeleteConversationListener(JoinedClassFragment fragment, CustomDialog customDialog, ConversationInfo conversationInfo) {
        this.parent = fragment;
        this.dialog = customDialog;
        this.conversation = conversationInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
        JoinedClassFragment.forwardConversation(this.parent, this.conversation);
    }
}
