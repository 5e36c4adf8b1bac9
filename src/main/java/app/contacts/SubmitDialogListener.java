/*
 * Button listener that links an EditDialog to ContactManager.createGroup and passes along the
 * callback it was given, so that callback hears about the creation.
 */
package app.contacts;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.common.task.TaskCallback;
import app.contacts.popup.EditDialog;

/**
 * Closes the dialog, then creates a group named by the typed text.
 */
public class SubmitDialogListener implements DialogInterface.OnClickListener {

    public final ContactManager manager;
    public final EditDialog dialog;
    public final TaskCallback callback;

    public SubmitDialogListener(ContactManager manager, EditDialog dialog, TaskCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
        // The text is read after dismiss() is called on the dialog.
        String content = this.dialog.getContentText();
        // Null or empty text creates nothing, and the callback is never called.
        if (!TextUtils.isEmpty(content)) {
            this.manager.createGroup(content, this.callback);
        }
    }

}
