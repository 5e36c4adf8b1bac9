/*
 * Callback interface that DownloadTask2 calls on the main thread over the life of one download.
 */
package app.reader.epub.util;

/**
 * What a download reports: its start, its progress in percent, and how it ended.
 */
public interface DownloadCallback {

    void onStart();

    void onProgress(int progress);

    void onSuccess();

    void onError();

    void onCancel();
}
