/*
 * Links one file download to a progress dialog: the dialog is shown when the download starts and
 * dismissed when it completes or fails. On completion the task id and then the task are reported
 * to the download center fragment; on error the failure is reported. Progress updates are ignored.
 */
package app.downloadcenter.editor;

import app.common.dialog.CustomDialog;
import app.attachment.media.FileDownloader;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.ui.DownloadCenterFragment;

import java.io.File;

public class FileDownloadCallback implements FileDownloader.DownloadCallback {
    private final DownloadCenterFragment fragment;
    private final CustomDialog dialog;
    private final DownloadTask task;

    public FileDownloadCallback(DownloadCenterFragment fragment, CustomDialog dialog, DownloadTask task) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.task = task;
    }

    @Override
    public void onStart() {
        dialog.show();
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onComplete(File[] files) {
        // When the fragment is finishing, completion returns early, so neither report is made and
        // the dialog is not dismissed.
        if (fragment.isFinishing()) {
            return;
        }
        DownloadCenterFragment.onDownloadFinished(fragment, task.getId());
        DownloadCenterFragment.onTaskDownloaded(fragment, task);
        dialog.dismiss();
    }

    @Override
    public void onError() {
        DownloadCenterFragment.onTaskDownloadFailed(fragment, task);
        dialog.dismiss();
    }
}
