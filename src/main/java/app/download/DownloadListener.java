/*
 * Callbacks for one file download. All but onReady carry the download's objectId, and
 * onCheckFileSize lets the listener stop a download once its size is known.
 */
package app.download;

import android.content.Context;

/**
 * Events of one file download, each with the key the download was started under.
 */
public interface DownloadListener {

    void onReady();

    void onStart(String objectId);

    void onProgress(String objectId, long totalLen, long currentLen, long speed);

    /**
     * Asked once the length is known; true stops the download.
     */
    boolean onCheckFileSize(String objectId, Context context, long fileSize, long streamLen);

    void onComplete(String objectId);

    void onPause(String objectId);

    void onCancel(String objectId);

    void onError(String objectId, Throwable e);
}
