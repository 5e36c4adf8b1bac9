/*
 * Ties the upload progress popup to the topic upload task. Closing the popup cancels the task, and
 * reload starts the task only if it has never run.
 */
package app.group.listener2;

import android.os.AsyncTask;

import app.dalnetia.UploadProgressPopup;
import app.dalnetia.UploadTask2;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class PublishTaskListener implements UploadProgressPopup.PopupCallback {
    public final CreateTopicActivity activity;
    public final UploadTask2 task;

    public PublishTaskListener(CreateTopicActivity activity, UploadTask2 task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onDismiss() {
        task.cancel(true);
    }

    @Override
    public void onReload() {
        // An AsyncTask can be executed only once and a second execute throws, so after the first
        // start reload does nothing.
        if (task.getStatus() == AsyncTask.Status.PENDING) {
            task.execute(new String[0]);
        }
    }
}
