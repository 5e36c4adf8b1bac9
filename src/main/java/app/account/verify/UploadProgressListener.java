/*
 * Converts the bytes a multipart upload has transferred into a percentage of the total and passes
 * it to the owning PhotoUploadTask's onProgressUpdate.
 */
package app.account.verify;

import app.account.upload.ProgressMultipartEntity;

public class UploadProgressListener implements ProgressMultipartEntity.ProgressListener {

    public final long total;
    public final PhotoUploadTask owner;

    public UploadProgressListener(PhotoUploadTask owner, long total) {
        this.owner = owner;
        this.total = total;
    }
    @Override
    public void transferred(long num) {
        // With total 2000 and num 500, this gives 25; the clamp below keeps the reported value at
        // 100 or less.
        int percentage = (int) ((((float) num) / total) * 100);
        if (percentage > 100) {
            percentage = 100;
        }
        owner.onProgressUpdate(new Integer[]{percentage});
    }
}
