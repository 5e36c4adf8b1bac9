/*
 * Long-press handler that hands its view and task to the adapter listener's onItemLongClick.
 */
package app.downloadcenter.adapter;

import android.view.View;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

public class TaskActionLongClickListener implements View.OnLongClickListener {
    public final DownloadCenterAdapter adapter;
    public final DownloadTask task;

    public TaskActionLongClickListener(DownloadCenterAdapter adapter, DownloadTask task) {
        this.adapter = adapter;
        this.task = task;
    }


    @Override
    public boolean onLongClick(View v) {
        adapter.getListener().onItemLongClick(v, task);
        // Returning true marks the long press as consumed, so Android does not also deliver a
        // click.
        return true;
    }
}
