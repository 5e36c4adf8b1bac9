/*
 * Progress, path, completion and failure callbacks for a transfer, where progress reports a rate,
 * a size string and a percentage.
 */
package app.ui.listener;

public interface TransferListener {
    void onProgress(long rate, String size, int percent);

    void onPathReady(String path);

    void onComplete();

    void onError();
}
