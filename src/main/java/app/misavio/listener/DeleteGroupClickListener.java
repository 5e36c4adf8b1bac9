/*
 * Dialog button handler that deletes the captured task group through the fragment's static
 * deleteGroup and then dismisses the dialog. The button index is ignored, so any button it is
 * attached to triggers the delete.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.TaskGroup;

public class DeleteGroupClickListener implements DialogInterface.OnClickListener {
    public final TaskGroupFragment adapter;
    public final TaskGroup group;

    public DeleteGroupClickListener(TaskGroupFragment adapter, TaskGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        TaskGroupFragment.deleteGroup(adapter,group);
        dialogInterface.dismiss();
    }
}
