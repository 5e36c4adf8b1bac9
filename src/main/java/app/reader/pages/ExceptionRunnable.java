package app.reader.pages;

/**
 * Carries an exception raised while saving a download to the handler's thread and passes it to the
 * callback's onError.
 */
public class ExceptionRunnable implements Runnable {

    public final DownloadCallback callback;
    public final Exception e;

    public ExceptionRunnable(DownloadCallback callback, Exception e) {
        this.callback = callback;
        this.e = e;
    }

    @Override
    public void run() {
        callback.onError(e);
    }
}
