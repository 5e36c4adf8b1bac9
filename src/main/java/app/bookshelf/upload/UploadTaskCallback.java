/*
 * Popup callbacks for an UploadTask2 that also report a cancel to the page. Dismissing the popup
 * cancels the task and sends a failure for requestCode through MediaSelectBridge.sendFailure and
 * jsBridge. Reload executes the task only while it is still PENDING, since an AsyncTask can run
 * once.
 */
package app.bookshelf.upload;

import android.os.AsyncTask;

import app.dalnetia.UploadProgressPopup;
import app.dalnetia.UploadTask2;

public class UploadTaskCallback implements UploadProgressPopup.PopupCallback {

    public final MediaSelectBridge processor;
    public final UploadTask2 asyncTask;
    public final BaseJsExecutor jsBridge;
    /**
     * Passed to sendFailure, so the page can tell which request was cancelled.
     */
    public final int requestCode;

    public UploadTaskCallback(MediaSelectBridge processor, UploadTask2 task, BaseJsExecutor executor, int r) {
        this.processor = processor;
        this.asyncTask = task;
        this.jsBridge = executor;
        this.requestCode = r;
    }
    @Override
    public void onDismiss() {
        asyncTask.cancel(true);
        MediaSelectBridge.sendFailure(processor, jsBridge, requestCode);
    }

    @Override
    public void onReload() {
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.PENDING) {
            asyncTask.execute();
        }
    }
}
