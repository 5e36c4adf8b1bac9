/*
 * Lets a peeker read each response as a RawResponse of method, URL, status code and body text,
 * while the caller still receives the original, unconsumed response.
 */
package app.net.client.interceptor;

import java.io.IOException;

import http.RawResponse;
import okhttp3.Response;

/**
 * Hands a copy of each response body (up to MAX_PEEK bytes) to its peeker and passes the response
 * on unchanged.
 */
public class ResponsePeekInterceptor extends ResponseInterceptor {

    /**
     * 1024 × 1024 = 1,048,576 bytes; a longer body is cut at that point in the peeked copy only.
     */
    public static final long MAX_PEEK = 1024 * 1024;

    public ResponsePeeker peeker;

    public ResponsePeekInterceptor() {
        super();
    }

    public ResponsePeekInterceptor(ResponseInterceptor next) {
        super(next);
    }

    public void setPeeker(ResponsePeeker peeker) {
        this.peeker = peeker;
    }

    @Override
    public Response onResponse(Response response) throws IOException {
        if (peeker != null && response.body() != null) {
            RawResponse.Request request = new RawResponse.Request(response.request().method(),
                    response.request().url().toString());
            // peekBody copies up to the limit into a separate body, so the real body stays
            // readable downstream; with no peeker set, the body is never touched.
            peeker.peekBody(new RawResponse(request, response.code(), response.peekBody(MAX_PEEK).string()));
        }
        return response;
    }
}
