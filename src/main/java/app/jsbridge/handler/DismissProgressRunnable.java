/*
 * Runnable that dismisses the upload progress popup held by an UploadResultCallback; that callback
 * posts it with a one-second delay.
 */
package app.jsbridge.handler;

public class DismissProgressRunnable implements Runnable {

    public final UploadResultCallback callback;

    public DismissProgressRunnable(UploadResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.uploadView.dismiss();
    }
}
