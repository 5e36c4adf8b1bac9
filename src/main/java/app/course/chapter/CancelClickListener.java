/*
 * Handles the positive choice of the mobile-data dialog: it enables mobile-data downloads on the
 * KnowledgeDownloadAdapter, then starts the pending download.
 */
package app.course.chapter;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final MobileDataConfirmListener listener;

    public CancelClickListener(MobileDataConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The flag is set before the download starts, so the download begins with mobile data
        // allowed.
        KnowledgeDownloadAdapter.setAllowMobileData(listener.downloadListener.owner, true);
        DownloadClickListener3 click = listener.downloadListener;
        KnowledgeDownloadAdapter.startDownload(click.owner, click.knowledge, click.view);
    }
}
