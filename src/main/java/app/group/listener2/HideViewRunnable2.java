/*
 * Runnable that hides the upload view of the image viewer fragment held by the given download
 * callback.
 */
package app.group.listener2;

import android.view.View;

public class HideViewRunnable2 implements Runnable {
    public final FileDownloadCallback holder;

    public HideViewRunnable2(FileDownloadCallback imageViewerHolder) {
        this.holder = imageViewerHolder;
    }

    @Override
    public void run() {
        TopicImageViewerFragment.getUploadView(holder.host).setVisibility(View.GONE);
    }
}
