package app.reader.pages;

/**
 * Turns a byte count into a whole percentage for the callback's onProgress on the handler's
 * thread.
 */
public class ProgressRunnable implements Runnable{

    public final DownloadCallback callback;
    public final long sum;
    public final long length;

    public ProgressRunnable(DownloadCallback callback, long sum, long length) {
        this.callback = callback;
        this.sum = sum;
        this.length = length;
    }

    @Override
    public void run() {
        // Example: 512 of 2048 bytes gives 0.25 * 100 = 25. The cast drops the fraction, so 2047
        // of 2048 gives 99.
        callback.onProgress((int) (sum * 1.0f / length * 100));
    }
}
