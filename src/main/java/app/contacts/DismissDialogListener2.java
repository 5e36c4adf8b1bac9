/*
 * Dialog button listener that only dismisses the EditDialog it was built with.
 */
package app.contacts;

import android.content.DialogInterface;

import app.contacts.popup.EditDialog;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {

    public final ContactManager groupManager;
    public final EditDialog dialog;

    public DismissDialogListener2(ContactManager manager, EditDialog diag) {
        groupManager = manager;
        dialog = diag;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // The dialog passed in is ignored; the stored EditDialog is the one closed.
        dialog.dismiss();
    }

}
