/*
 * Click handler that passes the clicked view and its bound task to the adapter listener's
 * onItemClick, with no other work.
 */
package app.downloadcenter.adapter;

import android.view.View;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

public class TaskOpenClickListener implements View.OnClickListener {
    public final DownloadCenterAdapter adapter;
    public final DownloadTask task;

    public TaskOpenClickListener(DownloadCenterAdapter adapter, DownloadTask task) {
        this.adapter = adapter;
        this.task = task;
    }


    @Override
    public void onClick(View v) {
        adapter.getListener().onItemClick(v, task);
    }
}
