/*
 * Dialog button listener that closes the EditDialog and, if text was entered, passes the stored
 * id, that text and the callback to ContactManager.fetchContactInfo.
 */
package app.contacts;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.common.task.TaskCallback;
import app.contacts.popup.EditDialog;

public class SelectedItemDialogListener implements DialogInterface.OnClickListener {

    public final ContactManager groupManager;
    public final EditDialog dialog;
    public final String groupId;
    public final TaskCallback callback;

    public SelectedItemDialogListener(ContactManager manager, EditDialog diag, String gid, TaskCallback taskCallback) {
        groupManager = manager;
        dialog = diag;
        groupId = gid;
        callback = taskCallback;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        dialog.dismiss();
        // Read after dismiss from the same dialog object; null or empty text sends nothing and the
        // callback is not called.
        String content = dialog.getContentText();
        if (!TextUtils.isEmpty(content)) {
            groupManager.fetchContactInfo(groupId, content, callback);
        }
    }

}
