/*
 * Dialog button handler that refreshes the profile fragment's list and then closes the dialog it
 * was built with.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class ConfirmDismissListener implements DialogInterface.OnClickListener {
    public final GroupProfileFragment owner;
    public final CustomDialog dialog;

    public ConfirmDismissListener(GroupProfileFragment owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        GroupProfileFragment.getListView(this.owner).refresh();
        // Closes the dialog held in the field, not the callback's parameter, and only after the
        // refresh has run.
        this.dialog.dismiss();
    }
}
