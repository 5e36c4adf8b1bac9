/*
 * Runnable that hides the upload view of the TopicImageViewerFragment held by the
 * FileDownloadCallback.
 */
package app.group.listener2;

import android.view.View;

public class ViewHideRunnable implements Runnable {
    public final FileDownloadCallback holder;

    public ViewHideRunnable(FileDownloadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // GONE also removes the view from layout.
        TopicImageViewerFragment.getUploadView(this.holder.host).setVisibility(View.GONE);
    }
}
