/*
 * An OkHttp application interceptor that rebuilds each outgoing request with the headers from the
 * map and then passes it on. The map is stored as given, and getHeaders returns that same map, so
 * changes to it reach later requests.
 */
package app.net.client.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Headers the client adds to every request it sends (user agent, language...).
 */
public class HeaderSet implements Interceptor {
    public final Map<String, String> headers;

    public HeaderSet(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // builder.header replaces any header of the same name already on the request; null values
        // are skipped because OkHttp rejects them.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
