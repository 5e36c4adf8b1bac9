/*
 * Dialog button handler that passes the captured groups string, list and callback to
 * ContactManager.updateGroupsOfContact on click.
 */
package app.contacts;

import android.content.DialogInterface;

import app.common.task.TaskCallback;

import java.util.List;

public class GroupListConfirmListener implements android.content.DialogInterface.OnClickListener {

    public final ContactManager owner;
    public final String groups;
    public final List list;
    public final TaskCallback callback;

    public GroupListConfirmListener(ContactManager owner, String groups, List list, TaskCallback callback) {
        this.owner = owner;
        this.groups = groups;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button index are ignored, so any button bound to this listener
        // triggers the update.
        this.owner.updateGroupsOfContact(groups, list, callback);
    }

}
