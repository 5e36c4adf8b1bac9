/*
 * Dialog button listener that, on click, passes the stored person id, list and callback to
 * ContactManager.removeMembersFromGroup.
 */
package app.contacts;

import android.content.DialogInterface;

import app.common.task.TaskCallback;

import java.util.List;

public class ConfirmPersonDeleteListener implements DialogInterface.OnClickListener {

    public final ContactManager groupManager;
    public final String personId;
    public final List persons;
    public final TaskCallback callback;

    public ConfirmPersonDeleteListener(ContactManager manager, String pid,
                                       List objects, TaskCallback taskCallback) {
        groupManager = manager;
        personId = pid;
        persons = objects;
        callback = taskCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is not checked, so attaching this listener to any button makes that
        // button start the removal.
        groupManager.removeMembersFromGroup(personId, persons, callback);
    }
}
