/*
 * Forwards upload progress to UploadListActivity.updateProgress with the bytes written and the
 * total content length. The done flag is not passed on.
 */
package app.dalnetia.listener;

import com.elnoren.mobile.dalnetia.ui.UploadListActivity;

import app.dalnetia.upload.ProgressListener;

public class UploadProgressListener implements ProgressListener {
    public final UploadListActivity activity;

    public UploadProgressListener(UploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long bytesWritten, long contentLength, boolean done) {
        UploadListActivity.updateProgress(activity, bytesWritten, contentLength);
    }
}
