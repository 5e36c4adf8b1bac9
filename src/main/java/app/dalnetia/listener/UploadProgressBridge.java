/*
 * Forwards upload progress to the upload screen as uploaded and total byte counts; the completion
 * flag is not passed on.
 */
package app.dalnetia.listener;

import app.dalnetia.upload.ProgressListener;

import com.elnoren.mobile.dalnetia.ui.UploadListActivity;

public class UploadProgressBridge implements ProgressListener {

    public final UploadListActivity activity;

    public UploadProgressBridge(UploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long uploaded, long length, boolean complete) {
        UploadListActivity.updateProgress(activity, uploaded, length);
    }
}
