/*
 * This click handler dismisses the CustomDialog captured at construction, not the DialogInterface
 * passed to onClick. The stored fragment is not read.
 */
package app.resource.folder;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final SubjectListFragment presenter;
    public final CustomDialog dialog;

    public DismissDialogListener(SubjectListFragment presenter, CustomDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
