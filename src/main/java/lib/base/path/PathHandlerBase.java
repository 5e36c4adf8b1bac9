/*
 * Turns the path request's callback into a call of onPathResponse on the main looper. onResponse
 * replaces the response with null when an IOException came with it and posts the call, so
 * subclasses handle a single case, null or not, on the UI thread.
 */
package lib.base.path;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.elnoren.pathserver.AsynPathRequest;
import com.elnoren.pathserver.PathResponse;

import java.io.IOException;

/**
 * Base of the path server handlers: receives the answer of an AsynPathRequest on the request's
 * thread and hands it to onPathResponse on the main thread (a failed request gives a null
 * response). As a Handler it also takes the result codes that its screen posts to it.
 */
public abstract class PathHandlerBase extends Handler implements AsynPathRequest.ResponseCallback {
    public Activity activity;

    public PathHandlerBase() {
        // Bound to the main looper, so posted runnables and messages run on the UI thread
        // whichever thread built the handler.
        super(Looper.getMainLooper());
    }

    /** Binds the handler to the screen it serves and returns it. */
    public PathHandlerBase create(Activity activity) {
        this.activity = activity;
        return this;
    }

    public abstract void onPathResponse(String url, PathResponse response);

    @Override
    public void onResponse(final String bookurl, final PathResponse response, AsynPathRequest request, IOException e) {
        // An exception always wins: even a non-null response is passed on as null.
        final PathResponse result = e == null ? response : null;
        post(new Runnable() {
            @Override
            public void run() {
                onPathResponse(bookurl, result);
            }
        });
    }
}
