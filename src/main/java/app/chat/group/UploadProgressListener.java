/*
 * Turns byte counts from a multipart upload into a whole-number percentage and publishes it
 * through the owning ThumbnailTask.
 */
package app.chat.group;

import app.attachment.media.MultipartUploadEntity;

public class UploadProgressListener implements MultipartUploadEntity.ProgressListener {

    public final ThumbnailTask thumbnailTask;

    public UploadProgressListener(ThumbnailTask thumbnailTask) {
        this.thumbnailTask = thumbnailTask;
    }

    @Override // app.attachment.media.MultipartUploadEntity.ProgressListener
    public void transferred(long transferredBytes) {
        // With 512 of 2048 bytes sent, (512/2048)*100 = 25. Float division keeps the ratio from
        // truncating to 0, and the int cast drops the fraction.
        ThumbnailTask.publishProgressOf(this.thumbnailTask, new Integer[]{Integer.valueOf((int) ((((float) transferredBytes) / ((float) ThumbnailTask.getFileSize(this.thumbnailTask))) * 100.0f))});
    }
}
