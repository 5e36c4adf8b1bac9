/*
 * Drives the wait dialog while one task unzips. The dialog shows when unzipping starts; on
 * completion the fragment moves stray image files and opens the chapter, then the dialog closes.
 * On error the retry dialog appears and the wait dialog is dismissed. Progress updates are
 * ignored.
 */
package app.download.chapterselect;

import app.attachment.media.FileDownloader;
import app.common.dialog.CustomDialog;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

import java.io.File;

public class UnzipCallback implements FileDownloader.DownloadCallback {

    final ChapterDownloadFragment fragment;
    final CustomDialog dialog;
    final DownloadTask task;

    public UnzipCallback(ChapterDownloadFragment fragment, CustomDialog dialog, DownloadTask task) {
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
        // copy images
        fragment.findImagesAndCopy(task.getId());
        // open local file
        fragment.openLocalTask(task);
        dialog.dismiss();
    }

    @Override
    public void onError() {
        fragment.showUnzipFailedDialog(task);
        dialog.dismiss();
    }
}
