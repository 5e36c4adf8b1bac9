/*
 * Receives the events the download-center manager posts for a task id; they are delivered on the
 * main thread from a copy of the listener list.
 */
package app.downloadcenter.adapter.listener;

/**
 * Events of a download-center task, each with the id of the task it concerns; they arrive on the
 * main thread.
 */
public interface DownloadListener {

    /** The task is queued and waits for its turn. */
    void onWaiting(String taskId);

    /** Bytes received so far, the file's length (-1 when unknown) and the speed in kb/s. */
    void onProgress(long finishedSize, long totalSize, int speed, String taskId);

    /** The task was paused; what it has received is kept for resuming. */
    void onPaused(String taskId);

    /** The task was removed while it ran or waited. */
    void onStopped(String taskId);

    /**
     * The run ended on an error that was not a pause or a removal; the partial temp file is kept
     * for a later start.
     */
    void onFailed(String taskId);

    /** The file is complete at path. */
    void onFinished(String path, String taskId);
}
