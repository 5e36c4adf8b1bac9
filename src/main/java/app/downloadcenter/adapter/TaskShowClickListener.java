/*
 * Click handler that, like the option listener, forwards its view and task to the adapter
 * listener's onOptionClick.
 */
package app.downloadcenter.adapter;

import android.view.View;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

public class TaskShowClickListener implements View.OnClickListener {
    public final DownloadCenterAdapter adapter;
    public final DownloadTask task;

    public TaskShowClickListener(DownloadCenterAdapter adapter, DownloadTask task) {
        this.adapter = adapter;
        this.task = task;
    }


    @Override
    public void onClick(View v) {
        adapter.getListener().onOptionClick(v, task);
    }
}
