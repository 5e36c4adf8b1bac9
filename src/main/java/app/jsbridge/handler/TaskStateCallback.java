/*
 * Popup callback tied to one UploadTask2. Dismissing the popup cancels the task with interruption
 * and reports the cancellation through ClazzController.onUploadCancelled for the request code;
 * reload starts the task only if it has not run yet.
 */
package app.jsbridge.handler;

import android.os.AsyncTask;

import app.dalnetia.UploadProgressPopup;
import app.dalnetia.UploadTask2;

public class TaskStateCallback implements UploadProgressPopup.PopupCallback {

    public final ClazzController host;
    public final UploadTask2 task;
    public final BaseHandler handler;
    public final int requestCode;

    public TaskStateCallback(ClazzController host, UploadTask2 task, BaseHandler handler, int requestCode) {
        this.host = host;
        this.task = task;
        this.handler = handler;
        this.requestCode = requestCode;
    }

    @Override
    public void onDismiss() {
        task.cancel(true);
        ClazzController.onUploadCancelled(host, handler, requestCode);
    }

    @Override
    public void onReload() {
        AsyncTask uploadTask = this.task;
        // An AsyncTask can start only once, so only a PENDING task is executed, and a running or
        // finished one is left as it is.
        if (uploadTask != null && uploadTask.getStatus() == AsyncTask.Status.PENDING) {
            uploadTask.execute(new String[0]);
        }
    }
}
