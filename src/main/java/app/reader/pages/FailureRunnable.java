package app.reader.pages;

import java.io.IOException;

/**
 * Passes a network-level IOException from OkHttp's onFailure to the download callback's onError,
 * the same hook that write errors use.
 */
public class FailureRunnable implements Runnable{

    public final DownloadCallback callback;
    public final IOException e;

    public FailureRunnable(DownloadCallback callback, IOException e) {
        this.callback = callback;
        this.e = e;
    }

    @Override
    public void run() {
        callback.onError(e);
    }
}
