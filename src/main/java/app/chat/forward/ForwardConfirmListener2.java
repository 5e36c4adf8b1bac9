/*
 * Handles the confirm button of a forwarding dialog: it closes the dialog, then hands the stored
 * conversation to ForwardActivity.forwardTo.
 */
package app.chat.forward;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.forward.ForwardActivity;

/**
 * 转发
 */
public class ForwardConfirmListener2 implements DialogInterface.OnClickListener {

    public final ForwardActivity activity;
    public final CustomDialog dialog;
    /**
     * Target fixed when the dialog was built; the clicked button index is ignored.
     */
    public final ConversationInfo conversation;

    public ForwardConfirmListener2(ForwardActivity activity,
                                   CustomDialog dialog,
                                   ConversationInfo conversation) {
        this.activity = activity;
        this.dialog = dialog;
        this.conversation = conversation;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Dismissed first, so the dialog is not left on screen while the forward proceeds.
        dialog.dismiss();
        ForwardActivity.forwardTo(activity, conversation);
    }
}
