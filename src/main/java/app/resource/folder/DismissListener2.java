/*
 * For a dialog on ResourceEditFragment, dismisses the CustomDialog captured at construction; the
 * clicked interface and the button index are not read.
 */
package app.resource.folder;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DismissListener2 implements DialogInterface.OnClickListener {
    public final ResourceEditFragment owner;
    public final CustomDialog dialog;

    public DismissListener2(ResourceEditFragment owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
