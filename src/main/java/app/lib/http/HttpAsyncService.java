/*
 * The contract of an asynchronous http service: check isReady, then run a request either through
 * execute, whose Future yields the response, or through send, which hands the outcome to an
 * HttpCallback.
 */
package app.lib.http;

import java.io.IOException;
import java.util.concurrent.Future;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * The bound http service as its clients see it: a request run on its pool (the Future yields the
 * response) or sent with a callback that gets the response or the failure.
 */
public interface HttpAsyncService {

    interface HttpCallback {
        /**
         * Gets the request, either its response or the IOException that stopped it, and a context
         * object; it may itself throw IOException.
         */
        void onComplete(HttpUriRequest request, HttpResponse response, Object context, IOException e) throws IOException;
    }

    /** Whether the service is connected and can take requests. */
    boolean isReady();

    Future<HttpResponse> execute(HttpUriRequest request);

    void send(HttpUriRequest request, HttpCallback callback);
}
