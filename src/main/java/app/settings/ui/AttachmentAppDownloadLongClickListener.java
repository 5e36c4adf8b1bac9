/*
 * Long-press handler for the app-download attachment view that starts the view's download task
 * only when a download object is present.
 */
package app.settings.ui;

import android.view.View;

import com.elnoren.mobile.settings.ViewAttachmentAppDownload;

public class AttachmentAppDownloadLongClickListener implements View.OnLongClickListener {
    public final ViewAttachmentAppDownload download;

    public AttachmentAppDownloadLongClickListener(ViewAttachmentAppDownload download) {
        this.download = download;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ViewAttachmentAppDownload.getDownloadObj(this.download) != null) {
            ViewAttachmentAppDownload.getDownloadTask(this.download).start();
        }
        // Returning true consumes the long press even when nothing was started, so no click
        // follows it.
        return true;
    }
}
