/*
 * Cancel handler that only dismisses the CustomDialog it was built with.
 */
package app.chat.group2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DismissDialogListener3 implements DialogInterface.OnClickListener {

    public final GroupMemberFragment host;
    public final CustomDialog dialog;

    public DismissDialogListener3(GroupMemberFragment host, CustomDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // this.dialog is needed because the parameter named dialog shadows the field.
        this.dialog.dismiss();
    }
}
