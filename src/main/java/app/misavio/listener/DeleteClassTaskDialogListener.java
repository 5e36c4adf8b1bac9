package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ClassTask;

/**
 * On confirm, fetches task details for the task being deleted.
 */
public class DeleteClassTaskDialogListener implements DialogInterface.OnClickListener {
    public final PersonalMissionFragment panel;
    public final ClassTask task;

    public DeleteClassTaskDialogListener(PersonalMissionFragment panel, ClassTask task) {
        this.panel = panel;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is not dismissed here.
        PersonalMissionFragment.requestTaskDetail(panel, task);
    }
}
