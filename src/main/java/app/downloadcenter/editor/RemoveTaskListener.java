/*
 * Dialog handler that removes one task from the download center list, then refreshes the list.
 * Afterwards the empty view is shown only when the fragment's task list is empty, and the adapter
 * is told the data changed.
 */
package app.downloadcenter.editor;

import android.content.DialogInterface;
import android.view.View;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.ui.DownloadCenterFragment;

public class RemoveTaskListener implements DialogInterface.OnClickListener {
    private final DownloadCenterFragment fragment;
    private final DownloadTask task;

    public RemoveTaskListener(DownloadCenterFragment fragment, DownloadTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Category ids 0 and 1 go to separate removal methods; any other id removes nothing but
        // still refreshes the list.
        if (task.getCateId() == 0) {
            DownloadCenterFragment.removeCategoryZeroTask(fragment, task);
        } else if (task.getCateId() == 1) {
            DownloadCenterFragment.removeCategoryOneTask(fragment, task);
        }
        if (DownloadCenterFragment.getTaskList(fragment).isEmpty()) {
            DownloadCenterFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
        } else {
            DownloadCenterFragment.getEmptyView(fragment).setVisibility(View.GONE);
        }
        DownloadCenterFragment.getAdapter(fragment).notifyDataSetChanged();
    }
}
