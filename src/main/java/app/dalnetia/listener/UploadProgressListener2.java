/*
 * Forwards upload progress to UploadListActivity by passing bytes written and total length to
 * updateUploadProgress. The hasFinish flag is not passed on, so the activity can only see
 * completion as written reaching total.
 */
package app.dalnetia.listener;

import app.dalnetia.upload.ProgressListener;

import com.elnoren.mobile.dalnetia.ui.UploadListActivity;

public class UploadProgressListener2 implements ProgressListener {
    public final UploadListActivity activity;

    public UploadProgressListener2(UploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long hasWrittenLen, long totalLen, boolean hasFinish) {
        UploadListActivity.updateUploadProgress(activity, hasWrittenLen, totalLen);
    }
}
