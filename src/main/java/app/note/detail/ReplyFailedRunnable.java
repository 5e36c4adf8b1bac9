/*
 * Runnable that shows a fixed reply-failure message through the upload task's attachment uploader.
 */
package app.note.detail;

public class ReplyFailedRunnable implements Runnable {
    public final MultipartUploadTask owner;

    public ReplyFailedRunnable(MultipartUploadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AttachmentUploader.showError(owner.uploader, "抱歉，回复发表失败~~(>_<)~~，请稍后再试");
    }
}
