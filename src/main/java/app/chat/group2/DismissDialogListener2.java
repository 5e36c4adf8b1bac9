/*
 * Handles a button on a group detail dialog by closing the dialog stored at construction.
 */
package app.chat.group2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {
    public final ConversationGroupDetailActivity activity;
    public final CustomDialog dialog;

    public DismissDialogListener2(ConversationGroupDetailActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the field, which the parameter named dialog shadows; the activity reference plays
        // no part in the click.
        this.dialog.dismiss();
    }
}
