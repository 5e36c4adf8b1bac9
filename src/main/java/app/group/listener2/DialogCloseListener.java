/*
 * Dialog button handler that dismisses the CustomDialog given at construction, not the
 * DialogInterface passed to onClick. It therefore closes that dialog whichever button it is
 * attached to.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DialogCloseListener implements DialogInterface.OnClickListener {

    public final GroupMemberManager owner;
    public final CustomDialog dialog;

    public DialogCloseListener(GroupMemberManager owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
