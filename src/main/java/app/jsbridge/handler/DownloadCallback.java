/*
 * Download listener that shows the progress dialog on start and dismisses it on both completion
 * and error. On completion it marks the course as downloaded and opens its local
 * course_detail.html. On error it hands the course name, id and detail path to the owner's error
 * handling. Progress updates are ignored.
 */
package app.jsbridge.handler;

import app.attachment.media.FileDownloader;
import app.common.dialog.CustomDialog;
import app.downloadcenter.adapter.DownloadPaths;

import java.io.File;

/**
 * 下载回调
 */
public class DownloadCallback implements FileDownloader.DownloadCallback {
    public final DownloadHandler owner;
    public final CustomDialog dialog;
    public final String courseId;
    public final String detailPath;
    public final String courseName;

    public DownloadCallback(DownloadHandler owner, CustomDialog dialog, String courseId, String detailPath, String courseName) {
        this.owner = owner;
        this.dialog = dialog;
        this.courseId = courseId;
        this.detailPath = detailPath;
        this.courseName = courseName;
    }

    @Override
    public void onComplete(File[] files) {
        DownloadHandler.handleDownloaded(owner, courseId);
        // The page path is rebuilt from courseId rather than taken from files; for courseId "42"
        // it is downloadRoot/42/course_detail.html.
        DownloadHandler.openCourseDetail(owner, DownloadPaths.downloadRoot + File.separator + courseId + File.separator + "course_detail.html", detailPath);
        dialog.dismiss();
    }

    @Override
    public void onStart() {
        dialog.show();
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onError() {
        DownloadHandler.handleDownloadError(owner, courseName, courseId, detailPath);
        dialog.dismiss();
    }
}
