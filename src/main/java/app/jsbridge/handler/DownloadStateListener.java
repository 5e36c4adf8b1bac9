/*
 * Resets a SubscriptDownloader's status indicator when the download reports state 1: the status
 * goes to 0 and the label returns to "下载" in the download text colour.
 */
package app.jsbridge.handler;

import app.readsubject.ResultCallback;

import com.elnoren.mobile.R;

public class DownloadStateListener implements ResultCallback.StateCallback {
    public final SubscriptDownloader owner;

    public DownloadStateListener(SubscriptDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStateChanged(int state) {
        // Every other state, and onStart, leaves the view untouched.
        if (state != 1) return;
        SubscriptDownloader.setDownloadStatus(owner, 0);
        SubscriptDownloader.getStatusText(owner).setText("下载");
        SubscriptDownloader.getStatusText(owner).setTextColor(owner.activity.getResources().getColor(R.color.download_subscript_text));
    }
}
