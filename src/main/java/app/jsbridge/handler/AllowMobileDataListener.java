/*
 * Dialog button listener that lets a download go on over mobile data. It marks the dialog's
 * current download task, if there is one, as allowed without Wi-Fi, then resumes downloading the
 * stored url.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

public class AllowMobileDataListener implements DialogInterface.OnClickListener {

    public final String url;
    public final SubscriptDownloader dialog;

    public AllowMobileDataListener(SubscriptDownloader dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        if (dialog.getDownloadTask() != null) {
            dialog.getDownloadTask().setAllowDownOnNoWifi(true);
        }
        dialog.resumeDownload(url);
    }
}
