/*
 * Dialog button listener that only dismisses the custom dialog it was built with. The fragment
 * reference is stored but unused, and the dialog argument of onClick is ignored.
 */
package app.contacts.ui;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final JoinedClassFragment parent;
    public final CustomDialog dialog;

    public DismissDialogListener(JoinedClassFragment fragment, CustomDialog customDialog) {
        this.parent = fragment;
        this.dialog = customDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
