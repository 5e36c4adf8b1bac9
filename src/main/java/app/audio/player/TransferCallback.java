/*
 * Receives progress, failure and success reports for a transfer, each with bytes read.
 */
package app.audio.player;

public interface TransferCallback {

    void onProgress(long bytesRead, int progress);

    void onFailure(long bytesRead, int progress, Exception e, String message);

    void onSuccess(long bytesRead, int progress, String message);

}
