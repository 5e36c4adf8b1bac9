/*
 * Dialog button handler that only dismisses the custom dialog it was given. The fragment reference
 * is stored, but this class never reads it.
 */
package app.chat.group2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DismissDialogListener4 implements DialogInterface.OnClickListener {

    public final ChatFragment fragment;

    public final CustomDialog dialog;

    public DismissDialogListener4(ChatFragment chattingFragment, CustomDialog customDialog) {
        this.fragment = chattingFragment;
        this.dialog = customDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
