/*
 * Refreshes the use-record fragment's list view and then closes the dialog; the which argument is
 * never checked, so every button does the same.
 */
package app.resource.ui;

import android.content.DialogInterface;

public class ResourceDialogConfirmListener implements DialogInterface.OnClickListener {

    private final UseRecordFragment presenter;

    public ResourceDialogConfirmListener(UseRecordFragment ucController) {
        presenter = ucController;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UseRecordFragment.getListView(presenter).refresh();
        dialog.dismiss();
    }
}
