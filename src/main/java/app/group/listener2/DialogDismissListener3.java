/*
 * Dialog button handler for GroupProfileFragment2 that dismisses the CustomDialog captured at
 * construction. The button index is ignored, so any button it is attached to closes that dialog.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DialogDismissListener3 implements DialogInterface.OnClickListener {

    public final GroupProfileFragment2 owner;
    public final CustomDialog dialog;

    public DialogDismissListener3(GroupProfileFragment2 owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
