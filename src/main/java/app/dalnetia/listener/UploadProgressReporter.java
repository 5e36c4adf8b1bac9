/*
 * Relays each upload progress report, as bytes written and content length, to
 * UploadListActivity.updateProgress. The done flag is dropped.
 */
package app.dalnetia.listener;

import com.elnoren.mobile.dalnetia.ui.UploadListActivity;

import app.dalnetia.upload.ProgressListener;

public class UploadProgressReporter implements ProgressListener {
    public final UploadListActivity activity;

    public UploadProgressReporter(UploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long bytesWritten, long contentLength, boolean done) {
        UploadListActivity.updateProgress(activity, bytesWritten, contentLength);
    }
}
