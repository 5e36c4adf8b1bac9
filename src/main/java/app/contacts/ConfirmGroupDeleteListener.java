/*
 * Dialog button listener that, on click, passes the stored group id, list and callback to
 * ContactManager.removeMembersFromGroup.
 */
package app.contacts;

import android.content.DialogInterface;

import app.common.task.TaskCallback;

import java.util.List;

public class ConfirmGroupDeleteListener implements DialogInterface.OnClickListener {

    public final ContactManager groupManager;
    public final String groupId;
    public final List groups;
    public final TaskCallback callback;

    public ConfirmGroupDeleteListener(ContactManager manager, String gId, List objects,
                                      TaskCallback taskCallback) {
        groupManager = manager;
        groupId = gId;
        groups = objects;
        callback = taskCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Neither the dialog nor the button index is checked, so any button given this listener
        // starts the removal.
        groupManager.removeMembersFromGroup(groupId, groups, callback);
    }

}
