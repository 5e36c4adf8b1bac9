/*
 * A dialog button handler that refreshes the list view of the fragment held by its
 * DeleteConfirmListener3 owner. It then dismisses the stored CustomDialog, not the DialogInterface
 * passed to onClick.
 */
package app.resource.ui;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DialogConfirmListener2 implements DialogInterface.OnClickListener {
    public final DeleteConfirmListener3 owner;
    public final CustomDialog dialog;

    public DialogConfirmListener2(DeleteConfirmListener3 owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        SearchResultFragment.getListView(owner.fragment).refresh();
        this.dialog.dismiss();
    }
}
