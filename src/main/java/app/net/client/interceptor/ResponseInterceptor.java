/*
 * A base for interceptors that only handle the response. intercept gets the response from the
 * wrapped interceptor when there is one, or from the chain otherwise, and hands it to onResponse.
 * With several wrappers, the innermost one proceeds and each outer onResponse sees the result of
 * the one inside it.
 */
package app.net.client.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * An OkHttp interceptor that works on responses; it may wrap another one, which then runs first.
 */
public abstract class ResponseInterceptor implements Interceptor {

    public final ResponseInterceptor next;

    public ResponseInterceptor() {
        this(null);
    }

    public ResponseInterceptor(ResponseInterceptor next) {
        this.next = next;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = next != null ? next.intercept(chain) : chain.proceed(chain.request());
        return onResponse(response);
    }

    public abstract Response onResponse(Response response) throws IOException;
}
