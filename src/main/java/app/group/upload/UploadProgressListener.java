/*
 * Progress callback attached to each uploaded file body; it receives bytes written, total length
 * and completion, and does nothing with them.
 */
package app.group.upload;

import app.dalnetia.upload.ProgressListener;

public class UploadProgressListener implements ProgressListener {
    private final ImageUploader manager;

    public UploadProgressListener(ImageUploader manager) {
        this.manager = manager;
    }

    @Override
    public void onProgress(long bytesWritten, long contentLength, boolean done) {

    }
}
