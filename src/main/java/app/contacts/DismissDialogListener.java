/*
 * Dialog button listener that dismisses the EditDialog it was built with, ignoring which button or
 * dialog interface fired.
 */
package app.contacts;

import android.content.DialogInterface;

import app.contacts.popup.EditDialog;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final ContactManager manager;
    public final EditDialog dialog;

    public DismissDialogListener(ContactManager manager, EditDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }

}
