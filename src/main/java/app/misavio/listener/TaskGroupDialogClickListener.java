/*
 * Handles the click of a rename dialog: it stores the typed text as the fragment's name, renames
 * the group to that stored name, and closes the dialog.
 */
package app.misavio.listener;

import android.content.DialogInterface;
import android.widget.EditText;

import com.elnoren.mobile.misavio.TaskGroup;

public class TaskGroupDialogClickListener implements DialogInterface.OnClickListener {

    public final EditText input;
    public final TaskGroupFragment presenter;
    public final TaskGroup group;

    public TaskGroupDialogClickListener(TaskGroupFragment presenter, EditText input, TaskGroup group) {
        this.presenter = presenter;
        this.input = input;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty field is not rejected, so the group can be renamed to an empty string.
        String txt = input.getText().toString();
        TaskGroupFragment.setName(presenter, txt);
        TaskGroupFragment.renameGroup(presenter, group, TaskGroupFragment.getName(presenter));
        dialog.dismiss();
    }
}
