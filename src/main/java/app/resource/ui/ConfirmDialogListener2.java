/*
 * Dialog button handler that first closes any opened items in the list view of the
 * UseRecordFragment, reached through its ResourceLogListener owner, and then dismisses the dialog.
 */
package app.resource.ui;

import android.content.DialogInterface;

public class ConfirmDialogListener2 implements DialogInterface.OnClickListener {
    public final ResourceLogListener owner;

    public ConfirmDialogListener2(ResourceLogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UseRecordFragment.getListView(owner.fragment).closeOpenedItems();
        dialog.dismiss();
    }
}
