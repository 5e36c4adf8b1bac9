/*
 * Declares how clients run Apache HttpClient requests. execute returns a Future for the response
 * and can take an HttpContext. executeAsync returns nothing and reports through HttpCallback. The
 * callback gets the request, the response, the caller's target object and an IOException, and may
 * itself throw IOException.
 */
package app.cover.core;

import java.io.IOException;
import java.util.concurrent.Future;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * The http service's processor as its clients see it: a request run on the pool (the Future
 * yields the response), or run on its own thread with a callback that gets the response or the
 * failure.
 */
public interface AsyncHttpClient {

    interface HttpCallback {
        void onComplete(HttpUriRequest request, HttpResponse response, Object target, IOException e) throws IOException;
    }

    Future<HttpResponse> execute(HttpUriRequest request);

    Future<HttpResponse> execute(HttpUriRequest request, HttpContext context);

    void executeAsync(HttpUriRequest request, Object target, HttpCallback callback);

    void executeAsync(HttpUriRequest request, HttpCallback callback);

    void executeAsync(HttpUriRequest request, HttpContext context, Object target, HttpCallback callback);

    boolean isReady();
}
