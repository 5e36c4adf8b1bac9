/*
 * Handles a button of a confirm dialog from the subject list fragment by collapsing the list's
 * swiped-open item and then dismissing the stored dialog.
 */
package app.resource.ui;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class ConfirmDialogListener3 implements DialogInterface.OnClickListener {

    public final SubjectListFragment owner;
    public final CustomDialog dialog;

    public ConfirmDialogListener3(SubjectListFragment owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SubjectListFragment.getListView(owner).closeOpenedItem();
        // Dismisses the CustomDialog captured at construction rather than the DialogInterface
        // argument.
        this.dialog.dismiss();
    }
}
