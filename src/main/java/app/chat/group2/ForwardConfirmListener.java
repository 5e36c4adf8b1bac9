/*
 * Confirm-button handler for a forward prompt: it closes the stored CustomDialog, then asks the
 * conversation list fragment to forward to the chosen conversation.
 */
package app.chat.group2;

import app.core.mobile.chat.group.ConversationListFragment;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.chat.ConversationInfo;

/**
 * 在确认框中点击确认
 *
 */
public class ForwardConfirmListener implements DialogInterface.OnClickListener {
    public final CustomDialog dialog;
    public final ConversationInfo info;
    public final ConversationListFragment owner;

    public ForwardConfirmListener(ConversationListFragment owner, CustomDialog dialog, ConversationInfo info) {
        this.owner = owner;
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog captured at construction is the one dismissed; the DialogInterface passed in
        // is not used.
        this.dialog.dismiss();
        ConversationListFragment.forwardToConversation(owner,info);
    }
}
