/*
 * Closes the owning video callback's progress popup when run; it is posted 1000 ms after a failed
 * video upload.
 */
package app.bookshelf.upload;

public class VideoUploadFailureRunnable implements Runnable {

    public final VideoUploadCallback owner;

    public VideoUploadFailureRunnable(VideoUploadCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        owner.progressView.dismiss();
    }
}
