/*
 * Receives download events for a subscription file and drives MyAndFriendsSubDataFragment and a
 * progress dialog through them. Start sets the fragment's pending flag and shows the dialog.
 * Completion or error clears the flag, then either opens the local content or shows the
 * unzip-failed prompt, and dismisses the dialog.
 */
package app.resource.folder;

import app.attachment.media.FileDownloader;
import app.common.dialog.CustomDialog;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

import java.io.File;

/**
 * 文件下载回调
 */
public class FileUploadCallback implements FileDownloader.DownloadCallback {

    // <editor-fold desc="Members">
    public final MyAndFriendsSubDataFragment fragment;
    public final CustomDialog dialog;
    public final String path;
    public final String name;
    public final String backupPath;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">

    public FileUploadCallback(MyAndFriendsSubDataFragment fragment, CustomDialog dialog, String path, String name, String backupPath) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.path = path;
        this.name = name;
        this.backupPath = backupPath;
    }
    // </editor-fold>

    // <editor-fold desc="Implements FileDownloader.DownloadCallback">

    @Override
    public void onStart() {
        // The pending flag goes up before the dialog is shown. Both finishing callbacks lower it
        // again.
        MyAndFriendsSubDataFragment.setPendingFlag(fragment, true);
        dialog.show();
    }

    /**
     * Progress updates are ignored, so the dialog shows no percentage.
     */
    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onComplete(File[] files) {
        //下载完成
        MyAndFriendsSubDataFragment.setPendingFlag(fragment, false);
        // Images are looked up in the download path before the local content at path and name is
        // opened.
        MyAndFriendsSubDataFragment.callFindImages(fragment, path);
        MyAndFriendsSubDataFragment.callOpenLocalSubscript(fragment, path, name);
        dialog.dismiss();
    }

    @Override
    public void onError() {
        // The arguments go in the order backupPath, path, name, which differs from the path, name,
        // backupPath order RetryUploadListener uses for callUnzipSubscript.
        MyAndFriendsSubDataFragment.setPendingFlag(fragment, false);
        //下载失败
        MyAndFriendsSubDataFragment.callShowUnzipFailed(fragment, backupPath, path, name);
        dialog.dismiss();
    }
    // </editor-fold>
}
