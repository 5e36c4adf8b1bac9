/*
 * Turns the byte counts reported by a multipart upload into whole percentages and passes each one
 * to the upload task.
 */
package app.group.reply;

import app.attachment.media.MultipartUploadEntity;

public class UploadProgressListener implements MultipartUploadEntity.ProgressListener {
    public final TopicUploadTask uploader;

    public UploadProgressListener(TopicUploadTask uploader) {
        this.uploader = uploader;
    }

    @Override
    public void transferred(long num) {
        // Float division, then truncation: 512000 of 1024000 bytes gives 50.0 and reports 50, and
        // 1023 of 1024 reports 99.
        float progress = (float) num / TopicUploadTask.getContentLength(uploader) * 100;
        TopicUploadTask.runWithParams(uploader, new Integer[]{(int) progress});
    }
}
