/*
 * Delayed step that dismisses the upload progress popup held by the given callback.
 */
package app.notice.ui;

public class RetryUploadTask implements Runnable {
    public final UploadResultCallback upload;

    public RetryUploadTask(UploadResultCallback upload) {
        this.upload = upload;
    }

    @Override
    public void run() {
        upload.progressView.dismiss();
    }
}
