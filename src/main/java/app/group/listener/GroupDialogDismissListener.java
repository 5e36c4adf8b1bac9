/*
 * Dialog button handler that dismisses the CustomDialog given at construction, not the
 * DialogInterface passed to onClick. Each instance therefore always closes that one dialog.
 */
package app.group.listener;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class GroupDialogDismissListener implements DialogInterface.OnClickListener {
    public final GroupListFragment2 dialogOwner;
    public final CustomDialog dialog;

    public GroupDialogDismissListener(GroupListFragment2 owner, CustomDialog dialog) {
        this.dialogOwner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
