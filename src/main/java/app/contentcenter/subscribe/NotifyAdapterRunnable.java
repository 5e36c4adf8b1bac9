/*
 * Deferred refresh of one page's list: when it runs, it tells that page's adapter that its data
 * changed so the list redraws.
 */
package app.contentcenter.subscribe;

import com.elnoren.mobile.contentcenter.ui.ContentCenterResourceActivity;

public class NotifyAdapterRunnable implements Runnable {

    public final ContentCenterResourceActivity activity;

    public final ContentCenterResourceActivity.ResourcePageHolder pageHolder;

    public NotifyAdapterRunnable(ContentCenterResourceActivity activity,
                                 ContentCenterResourceActivity.ResourcePageHolder pageHolder) {
        this.activity = activity;
        this.pageHolder = pageHolder;
    }

    @Override
    public void run() {
        // Android adapters must be notified on the UI thread, so this runnable has to be run
        // there.
        pageHolder.adapter.notifyDataSetChanged();
    }
}
