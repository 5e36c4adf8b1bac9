/*
 * Click handler for a row's delete action in edit mode. It forwards the click and its task to the
 * adapter listener's onDeleteClick, then calls close(true) on each swiped-open item in the
 * adapter's selected list.
 */
package app.downloadcenter.adapter;

import android.view.View;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.ui.SwipeLeftDeleteItem;

public class EditModeClickListener implements View.OnClickListener {
    public final DownloadCenterAdapter adapter;
    public final DownloadTask task;

    public EditModeClickListener(DownloadCenterAdapter adapter, DownloadTask task) {
        this.adapter = adapter;
        this.task = task;
    }


    @Override
    public void onClick(View v) {
        adapter.getListener().onDeleteClick(v, task);

        // Runs after the delete is forwarded, so open rows are closed once the listener has
        // handled the task.
        for (SwipeLeftDeleteItem item : adapter.getSelectedItems()) {
            item.close(true);
        }
    }


}
