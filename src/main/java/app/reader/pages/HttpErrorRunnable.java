package app.reader.pages;

import okhttp3.Response;

/**
 * Turns a status that OkHttp did not count as successful into an Exception for the download
 * callback's onError.
 */
public class HttpErrorRunnable implements Runnable {

    public final DownloadCallback callback;
    public final int code;
    public final Response response;

    public HttpErrorRunnable(DownloadCallback callback, int code, Response response) {
        this.callback = callback;
        this.code = code;
        this.response = response;
    }

    @Override
    public void run() {
        // The message is the code, two colons, then the status message, for example "404::Not
        // Found".
        callback.onError(new Exception(code + "::" + response.message()));
    }
}
