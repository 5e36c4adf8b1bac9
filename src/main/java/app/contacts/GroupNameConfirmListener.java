/*
 * Dialog button handler that sends the captured group name, list and callback to
 * ContactManager.updateGroupsOfContact when clicked.
 */
package app.contacts;

import android.content.DialogInterface;

import app.common.task.TaskCallback;

import java.util.List;

public class GroupNameConfirmListener implements android.content.DialogInterface.OnClickListener {

    public final ContactManager owner;
    public final String groupName;
    public final List list;
    public final TaskCallback callback;

    public GroupNameConfirmListener(ContactManager owner, String groupName, List list, TaskCallback callback) {
        this.owner = owner;
        this.groupName = groupName;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button index are ignored, so any button bound to this listener runs
        // the same update.
        this.owner.updateGroupsOfContact(this.groupName, this.list, this.callback);
    }

}
