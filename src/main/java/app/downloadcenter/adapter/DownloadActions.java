/*
 * Opens a download-center task picked from a list. Unfinished tasks are handed to the manager to
 * start. Finished ones open their unpacked page, are unpacked from their zip first, or are removed
 * when neither exists. The single instance keeps the last manager passed to openTask, and the
 * static callbacks read it, so they do nothing until openTask has run once.
 */
package app.downloadcenter.adapter;

import android.app.Activity;
import android.content.Intent;

import app.attachment.media.FileDownloader;
import app.attachment.media.MediaHelper;
import app.common.dialog.CustomDialog;
import app.common.util.ToastUtils2;
import app.downloadcenter.adapter.manager.DownloadManager2;
import app.download.chapterselect.ChapterDownloadFragment;

import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import java.io.File;

/**
 * Opens a download-center task from the resource lists: a finished package opens its unpacked
 * page, or is unpacked first (behind a wait dialog); a finished task whose files are gone is
 * removed; an unfinished one is started again.
 */
public class DownloadActions {

    private static DownloadActions instance;

    /**
     * Set by every openTask call and null until the first one.
     */
    private DownloadManager2 manager;

    public static synchronized DownloadActions getInstance() {
        if (instance == null) {
            instance = new DownloadActions();
        }
        return instance;
    }

    public void openTask(Activity activity, DownloadTask task, DownloadManager2 manager) {
        this.manager = manager;
        if (task.getDownloadState() != DownloadState.FINISHED) {
            // startDownload returns at once for a task that is already running, so repeated taps
            // queue it only once; the toast shows either way.
            manager.startDownload(task);
            ToastUtils2.showToast(activity, "已加入下载中心");
            return;
        }
        File localFile = new File(DownloadPaths.unzipDir + task.getId());
        File zipFile = new File(DownloadPaths.zipDir + task.getFileName());
        // The unpacked folder is checked first, so a package that exists both ways opens without
        // unpacking.
        if (localFile.exists()) {
            openFile(activity, task);
        } else if (zipFile.exists()) {
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setTitle("提示");
            dialog.setMessageText("专题包正在解压，请耐心等待");
            // Only FileDownloadCallback closes the wait dialog.
            dialog.setCancelable(false);
            FileDownloader unzipper = new FileDownloader();
            unzipper.setCallback(new FileDownloadCallback(this, dialog, task, activity));
            unzipper.unzip(zipFile, DownloadPaths.unzipDir, "<zip-password>", true);
        } else {
            ToastUtils2.showToast(activity, "本地文件不存在");
            // A finished task without files is deleted from the manager so lists no longer offer
            // it.
            manager.removeTask(task);
        }
    }

    /** Opens the unpacked package's page in the web viewer. */
    public void openFile(Activity activity, DownloadTask task) {
        String path = "file://" + DownloadPaths.unzipDir + task.getId() + File.separator
                + ChapterDownloadFragment.COURSE_DETAIL_PAGE;
        WebViewerParams param = new WebViewerParams();
        param.setTitle(task.getTitle());
        param.setUrl(path);
        param.setUseClientTool(1);
        param.setFullScreenEnable(1);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", param);
        intent.putExtra("isLocal", true);
        activity.startActivity(intent);
    }

    /** The package of the task with taskId is unpacked: the kept task is marked finished in full. */
    public static void onDownloadSuccess(DownloadActions actions, String taskId) {
        if (actions.manager == null) {
            return;
        }
        // getTask returns a new object read from the database, so the change lasts only because
        // addTask writes it back over the row with the same id.
        DownloadTask stored = actions.manager.getTask(taskId);
        if (stored != null) {
            stored.setDownloadState(DownloadState.FINISHED);
            stored.setPercent(100);
            actions.manager.addTask(stored);
        }
    }

    /** Unpacking failed: the user is offered to delete the broken task. */
    public static void onDownloadError(DownloadActions actions, DownloadTask task, Activity activity) {
        // No dialog is built for an activity that is finishing.
        if (activity.isFinishing()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText("专题解压失败，是否删除该下载任务？");
        dialog.setOkButton("删除", new ConfirmClickListener(actions, task, activity));
        dialog.setCancelButton("取消", null);
        dialog.show();
    }

    /** Removes the task and its package files. */
    public static void confirmDelete(DownloadActions actions, DownloadTask task, Activity activity) {
        if (actions.manager != null) {
            // stopTask marks the stored row paused before removeTask deletes it and makes the run
            // end as removed.
            actions.manager.stopTask(task);
            actions.manager.removeTask(task);
        }
        // The files are deleted even when no manager has been set.
        MediaHelper.deleteRecursively(new File(DownloadPaths.unzipDir + task.getId()));
        MediaHelper.deleteRecursively(new File(DownloadPaths.zipDir + task.getFileName()));
        ToastUtils2.showToast(activity, "已删除");
    }
}
