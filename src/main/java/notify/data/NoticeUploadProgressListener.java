/*
 * Upload progress hook that asks the owning NoticeUploadTask to publish progress on every
 * transferred-bytes report. The byte count is not passed on, and the published array is empty.
 */
package notify.data;

import app.attachment.media.MultipartUploadEntity;

public class NoticeUploadProgressListener implements MultipartUploadEntity.ProgressListener {

    public final NoticeUploadTask owner;

    public NoticeUploadProgressListener(NoticeUploadTask task) {
        this.owner = task;
    }

    @Override
    public void transferred(long j) {
        NoticeUploadTask.publishUploadProgress(owner, new Integer[0]);
    }
}
