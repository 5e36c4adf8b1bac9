package app.dalnetia.upload;

/**
 * Carries a single progress snapshot to the listener on the handler thread.
 */
public class ProgressRunnable implements Runnable {
    public final ProgressRequestBody body;
    public final long written;
    public final long total;

    public ProgressRunnable(ProgressRequestBody body, long written, long total) {
        this.body = body;
        this.written = written;
        this.total = total;
    }

    @Override
    public void run() {
        // done is set only when written equals total, so a file whose length changes mid-upload
        // never reports done.
        ProgressRequestBody.getListener(body).onProgress(written, total, written == total);
    }
}
