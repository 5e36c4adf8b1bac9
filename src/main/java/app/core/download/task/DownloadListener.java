/*
 * One listener can serve several downloads, since each event carries the object id. FileDownloader
 * sends onStart once, then onProgress after every block written, and onPause when it is stopped.
 */
package app.core.download.task;

/**
 * Events of one file download, keyed by the task's object id. Called on the download thread.
 */
public interface DownloadListener {

    void onStart(String objectId);

    /** The size in bytes that the server announced for the file. */
    void onFileSize(String objectId, int fileSize);

    /** progress: bytes written so far, total: the file size. */
    void onProgress(String objectId, int progress, int total);

    void onPause(String objectId);

    void onComplete(String objectId);

    void onInsufficientSpace(String objectId);

    void onError(String objectId, Exception e);
}
