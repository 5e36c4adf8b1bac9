/*
 * Dialog button handler for TaskGroupFragment that dismisses the dialog and does nothing else, for
 * any button index.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class TaskGroupDialogListener implements DialogInterface.OnClickListener {
    public final TaskGroupFragment fragment;

    public TaskGroupDialogListener(TaskGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i2) {
        dialogInterface.dismiss();
    }
}
