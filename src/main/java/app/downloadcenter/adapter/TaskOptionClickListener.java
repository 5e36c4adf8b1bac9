/*
 * Click handler for a row's option button. It passes the view and its task to the adapter
 * listener's onOptionClick.
 */
package app.downloadcenter.adapter;

import android.view.View;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

public class TaskOptionClickListener implements View.OnClickListener {

    public final DownloadCenterAdapter adapter;
    public final DownloadTask task;

    public TaskOptionClickListener(DownloadCenterAdapter adapter, DownloadTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        adapter.getListener().onOptionClick(v, task);
    }

}
