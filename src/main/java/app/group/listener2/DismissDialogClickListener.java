/*
 * Dialog button handler that closes the CustomDialog captured at construction; it uses neither the
 * dialog argument nor the button index passed to onClick.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final DialogOwner owner;
    public final CustomDialog dialog;

    public DismissDialogClickListener(DialogOwner owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }

}
