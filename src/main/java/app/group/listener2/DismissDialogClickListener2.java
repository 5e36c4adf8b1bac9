/*
 * When a dialog button is clicked, resets the profile fragment's sliding list view and then
 * dismisses the stored dialog.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DismissDialogClickListener2 implements DialogInterface.OnClickListener {

    public final GroupProfileFragment2 owner;
    public final CustomDialog dialog;

    public DismissDialogClickListener2(GroupProfileFragment2 owner, CustomDialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupProfileFragment2.getSlideListView(owner).reset();
        // this.dialog is the stored CustomDialog, not the DialogInterface parameter with the same
        // name.
        this.dialog.dismiss();
    }
}
