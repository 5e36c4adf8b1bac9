/*
 * Connects the progress popup's callbacks to an UploadTask2: dismissing the popup cancels the task
 * and allows it to be interrupted, and reload runs the task only if it has never been executed,
 * since an AsyncTask can run only once.
 */
package app.bookshelf.upload;

import android.os.AsyncTask;

import app.dalnetia.UploadProgressPopup;
import app.dalnetia.UploadTask2;

public class UploadCancelCallback implements UploadProgressPopup.PopupCallback {

    public final MediaSelectBridge processor;

    public final UploadTask2 asyncTask;

    public UploadCancelCallback(MediaSelectBridge
                                        bridge, UploadTask2 uploadTask) {
        this.processor = bridge;
        this.asyncTask = uploadTask;
    }

    @Override
    public void onDismiss() {
        asyncTask.cancel(true);
    }

    @Override
    public void onReload() {
        // PENDING is the only status from which execute is allowed; a running or finished task is
        // left untouched.
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.PENDING) {
            asyncTask.execute();
        }
    }
}
