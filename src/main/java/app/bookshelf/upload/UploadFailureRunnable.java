/*
 * Closes the owning image callback's progress popup when run; it is posted 1000 ms after a failed
 * upload.
 */
package app.bookshelf.upload;

public class UploadFailureRunnable implements Runnable {

    public final ImageUploadCallback owner;

    public UploadFailureRunnable(ImageUploadCallback callback) {
        owner = callback;
    }
    @Override
    public void run() {
        owner.progressView.dismiss();
    }
}
