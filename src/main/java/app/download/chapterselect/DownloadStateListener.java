/*
 * Keeps one DownloadTask's state in step with the download manager's callbacks. Each callback
 * whose key equals the task id sets the matching DownloadState, and progress also stores the
 * finished and total sizes. Callbacks for other keys are ignored, and onStopped changes nothing.
 * No callback refreshes the adapter; the rows show the new state the next time the list redraws.
 */
package app.download.chapterselect;

import app.downloadcenter.adapter.listener.DownloadListener;

import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;

public class DownloadStateListener implements DownloadListener {

    final ChapterDownloadFragment fragment;
    final DownloadTask task;

    public DownloadStateListener(ChapterDownloadFragment fragment, DownloadTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onFinished(String downId, String key) {
        if (task.getId().equals(key)) {
            task.setDownloadState(DownloadState.FINISHED);
        }
    }

    @Override
    public void onFailed(String key) {
        if (task.getId().equals(key)) {
            task.setDownloadState(DownloadState.FAILED);
        }
    }

    @Override
    public void onPaused(String key) {
        if (task.getId().equals(key)) {
            task.setDownloadState(DownloadState.PAUSE);
        }
    }

    /**
     * Stopping (removal) leaves the task state unchanged.
     */
    @Override
    public void onStopped(String key) {
    }

    @Override
    public void onWaiting(String key) {
        if (task.getId().equals(key)) {
            task.setDownloadState(DownloadState.INITIALIZE);
        }
    }

    @Override
    public void onProgress(long fileSize, long contentLength, int percent, String key) {
        // Storing contentLength as the total lets markFinishedTasks later treat a positive total
        // equal to the finished size as done.
        if (task.getId().equals(key)) {
            task.setDownloadState(DownloadState.DOWNLOADING);
            task.setFinishedSize(fileSize);
            task.setTotalSize(contentLength);
        }
    }
}
