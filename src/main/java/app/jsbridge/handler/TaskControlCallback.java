/*
 * Upload popup callback that cancels its UploadTask2 when the popup is dismissed. On reload it
 * starts the task only if the task has never been executed.
 */
package app.jsbridge.handler;

import android.os.AsyncTask;

import app.dalnetia.UploadProgressPopup;
import app.dalnetia.UploadTask2;

public class TaskControlCallback implements UploadProgressPopup.PopupCallback {
    public final ClazzController owner;
    public final UploadTask2 task;

    public TaskControlCallback(ClazzController owner, UploadTask2 task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onDismiss() {
        task.cancel(true);
    }

    @Override
    public void onReload() {
        AsyncTask task = this.task;
        // An AsyncTask can be executed only once, so a RUNNING or FINISHED task is left alone and
        // reload does nothing after the first start.
        if (task != null && task.getStatus() == AsyncTask.Status.PENDING) {
            task.execute();
        }
    }
}
