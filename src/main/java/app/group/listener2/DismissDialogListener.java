/*
 * Dismisses the CustomDialog bound at construction on any button click; the DialogInterface passed
 * to onClick is not consulted, so the dialog closed is always the stored one.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final GroupProfileFragment2 owner;
    public final CustomDialog dialog;

    public DismissDialogListener(GroupProfileFragment2 owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface iface, int which) {
        dialog.dismiss();
    }
}
