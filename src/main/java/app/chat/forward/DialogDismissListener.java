/*
 * Dialog button handler that dismisses the stored CustomDialog rather than the DialogInterface
 * passed in, and ignores which button was pressed.
 */
package app.chat.forward;

import android.content.DialogInterface;

import com.elnoren.mobile.forward.ForwardActivity;

import app.common.dialog.CustomDialog;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener(ForwardActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final ForwardActivity activity;
    public final CustomDialog dialog;
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
