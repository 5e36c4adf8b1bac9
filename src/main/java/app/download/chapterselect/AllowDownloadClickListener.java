/*
 * Dialog button handler that starts the task through the fragment's download manager, then grants
 * the task off-wifi permission; a start failure is only printed.
 */
package app.download.chapterselect;

import android.content.DialogInterface;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

public class AllowDownloadClickListener implements DialogInterface.OnClickListener {

    final ChapterDownloadFragment fragment;
    final DownloadTask task;

    public AllowDownloadClickListener(ChapterDownloadFragment fragment, DownloadTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {

            fragment.downloadManager.startDownload(task);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is set even when the start throws, so later starts of this task skip the
        // no-wifi prompt.
        task.setAllowDownOnNoWifi(true);
    }
}
