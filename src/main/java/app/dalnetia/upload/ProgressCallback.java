package app.dalnetia.upload;

/**
 * Progress callback without a completion flag.
 */
public interface ProgressCallback {
    void onProgress(long currentBytesCount, long totalBytesCount);
}
