/*
 * Dialog click handler bound to one task: on any click it passes the stored fragment and task to
 * DownloadCenterFragment.deleteTask, ignoring which button was pressed.
 */
package app.downloadcenter.editor;

import android.content.DialogInterface;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.ui.DownloadCenterFragment;

public class DeleteTaskListener implements DialogInterface.OnClickListener {
    private final DownloadCenterFragment fragment;
    private final DownloadTask task;

    public DeleteTaskListener(DownloadCenterFragment fragment, DownloadTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadCenterFragment.deleteTask(fragment, task);
    }
}
