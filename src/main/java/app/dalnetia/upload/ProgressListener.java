package app.dalnetia.upload;

/**
 * Receives byte counts as they are written. done is true once written equals total.
 */
public interface ProgressListener {
    void onProgress(long currentBytesCount, long totalBytesCount, boolean done);
}
