/*
 * Dialog button listener that dismisses the EditDialog it was built with, whichever button or
 * dialog interface triggered the click.
 */
package app.contacts;

import android.content.DialogInterface;

import app.contacts.popup.EditDialog;

public class CloseDialogListener implements DialogInterface.OnClickListener {

    public final ContactManager manager;
    public final EditDialog dialog;

    public CloseDialogListener(ContactManager manager, EditDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
    }

}
