package app.group.reply;

import app.attachment.media.MultipartUploadEntity;

/**
 * Forwards multipart byte counts to its upload task as a whole-number percentage of the task's
 * recorded content length.
 */
public class UploadProgressListener2 implements MultipartUploadEntity.ProgressListener {

    public final TopicUploadTask2 task;

    public UploadProgressListener2(TopicUploadTask2 topicUploadTask) {
        this.task = topicUploadTask;
    }

    @Override
    public void transferred(long transferred) {
        // Reports the upload progress as a percentage of the entity's content length
        TopicUploadTask2.dispatchProgress(this.task, new Integer[]{Integer.valueOf((int) ((((float) transferred) / ((float) TopicUploadTask2.getContentLength(this.task))) * 100.0f))});
    }
}
