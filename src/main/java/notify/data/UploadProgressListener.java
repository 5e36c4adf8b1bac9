/*
 * Upload progress hook that turns transferred bytes into a whole percentage of the owner's total
 * size and publishes it. For example, 250 of 1000 bytes gives 25; the fraction is truncated, not
 * rounded.
 */
package notify.data;

import app.attachment.media.MultipartUploadEntity;

public class UploadProgressListener implements MultipartUploadEntity.ProgressListener {
    public final ListUtils owner;

    public UploadProgressListener(ListUtils owner) {
        this.owner = owner;
    }

    @Override
    public void transferred(long transferred) {
        ListUtils.publishUploadProgress(owner, new Integer[]{Integer.valueOf((int) ((((float) transferred) / ListUtils.getTotalSize(owner)) * 100.0f))});
    }
}
