/*
 * Closes the owning image callback's progress popup when run; it is posted 1000 ms after a
 * successful upload.
 */
package app.bookshelf.upload;

public class UploadSuccessRunnable implements Runnable {

    public final ImageUploadCallback owner;

    public UploadSuccessRunnable(ImageUploadCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        owner.progressView.dismiss();
    }
}
