/*
 * Dialog click handler bound to one task: on any button it hands the stored fragment and task to
 * DownloadCenterFragment.handleTaskAction, without consulting which.
 */
package app.downloadcenter.editor;

import android.content.DialogInterface;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.ui.DownloadCenterFragment;

public class TaskActionListener implements DialogInterface.OnClickListener {
    private final DownloadCenterFragment fragment;
    private final DownloadTask task;

    public TaskActionListener(DownloadCenterFragment fragment, DownloadTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadCenterFragment.handleTaskAction(fragment, task);
    }
}
