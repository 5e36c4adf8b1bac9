/*
 * Ties a FileDownloader run for one task to a dialog. The dialog shows on start and is dismissed
 * on completion or error, and on success the result is reported through DownloadActions before the
 * file is opened.
 */
package app.downloadcenter.adapter;

import android.app.Activity;

import app.common.dialog.CustomDialog;
import app.attachment.media.FileDownloader;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

import java.io.File;

public class FileDownloadCallback implements FileDownloader.DownloadCallback {
    private final CustomDialog dialog;
    private final DownloadTask task;
    private final Activity activity;
    private final DownloadActions owner;

    public FileDownloadCallback(DownloadActions owner, CustomDialog dialog, DownloadTask task,
                                Activity activity) {
        this.owner = owner;
        this.dialog = dialog;
        this.task = task;
        this.activity = activity;
    }

    /**
     * Progress values are ignored.
     */
    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onComplete(File[] files) {
        // Success is recorded by task id first, then openFile runs while the dialog is still
        // showing, and dismissal comes last.
        DownloadActions.onDownloadSuccess(owner, task.getId());
        owner.openFile(activity, task);
        dialog.dismiss();
    }

    @Override
    public void onError() {
        DownloadActions.onDownloadError(owner, task, activity);
        dialog.dismiss();
    }

    @Override
    public void onStart() {
        dialog.show();
    }
}
