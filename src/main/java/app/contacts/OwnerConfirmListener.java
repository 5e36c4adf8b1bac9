/*
 * Confirm handler for a group-name dialog: it closes the EditDialog, reads the entered text, and
 * asks ContactManager to create a group with that name.
 */
package app.contacts;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.common.task.TaskCallback;
import app.contacts.popup.EditDialog;

public class OwnerConfirmListener implements android.content.DialogInterface.OnClickListener {

    public final ContactManager owner;
    public final EditDialog dialog;
    public final TaskCallback callback;

    public OwnerConfirmListener(ContactManager owner, EditDialog dialog, TaskCallback callback) {
        this.owner = owner;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read after dismissing, from the captured EditDialog rather than the dialog
        // argument.
        this.dialog.dismiss();
        String newName = this.dialog.getContentText();
        // An empty or null name creates nothing, and the callback is never invoked.
        if (!TextUtils.isEmpty(newName)) {
            this.owner.createGroup(newName, this.callback);
        }
    }
}
