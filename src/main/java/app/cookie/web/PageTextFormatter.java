/*
 * OkHttp interceptor that copies each request, fills in the User-Agent and Accept-Language headers
 * from HttpUtils2 where they are missing, and passes the rebuilt request down the chain.
 */
package app.cookie.web;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * First interceptor of the app's OkHttpClient: every request goes out with the app's user agent
 * and the device's language (HttpUtils2), unless the request already names them.
 */
public class PageTextFormatter implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String userAgent = HttpUtils2.getUserAgent();
        // A header already on the request takes precedence. When no user agent is available, the
        // header is left out.
        if (request.header("User-Agent") == null && userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        if (request.header("Accept-Language") == null) {
            // The underscore becomes a hyphen, for example en_US turns into en-US. getLocaleString
            // must return non-null here, because replace is called on it directly.
            builder.header("Accept-Language", HttpUtils2.getLocaleString().replace('_', '-'));
        }
        return chain.proceed(builder.build());
    }
}
