/*
 * Listens to one editor-pack download, ignores every event except success, and acts only when the
 * success event carries the task id this callback was created with. In that case it passes the
 * downloaded file and the server's update response to EditorUpdateManager.applyUpdate for
 * installation.
 */
package app.editor;

import android.text.TextUtils;

import app.manager.AttachmentManager.DownloadListener;

import com.elnoren.libhtmleditor.bean.EditorUpdateResponse;

import java.io.File;

public class DownloadCallback implements DownloadListener {

    public final EditorUpdateManager manager;
    public final String taskId;
    /**
     * Kept so the installer can record the version this download belongs to.
     */
    public final EditorUpdateResponse response;

    public DownloadCallback(EditorUpdateManager manager, String taskId, EditorUpdateResponse response) {
        this.manager = manager;
        this.taskId = taskId;
        this.response = response;
    }

    @Override
    public void onStart(String tid) {
    }

    @Override
    public void onProgress(long current, long total, int progress, String tid) {
    }

    @Override
    public void onPause(String tid) {
    }

    @Override
    public void onCancel(String tid) {
    }

    @Override
    public void onSuccess(String path, String tid) {
        // Matching the id keeps a success from another download, reported to this listener, from
        // being installed with this response's version.
        if (TextUtils.equals(tid, taskId)) {
            EditorUpdateManager.applyUpdate(manager, new File(path), response);
        }
    }

    @Override
    public void onError(String tid) {
    }

}
