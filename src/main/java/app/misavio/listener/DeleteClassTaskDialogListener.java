/*
 * Positive action of the delete dialog for a class task: pressing the button calls
 * requestTaskDetail on the panel for the task given at construction.
 */
package app.misavio.listener;

import app.misavio.mobile.course.mission.ResourceFetchTask;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ClassTask;

public class DeleteClassTaskDialogListener implements DialogInterface.OnClickListener {
    public final ResourceFetchTask panel;
    public final ClassTask task;

    public DeleteClassTaskDialogListener(ResourceFetchTask panel, ClassTask task) {
        this.panel = panel;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ResourceFetchTask.requestTaskDetail(panel, task);
    }
}
