/*
 * OkHttp interceptor that appends the current token as a _token query parameter to each request.
 * It fails the request with an IOException when the token is null.
 */
package app.dalnetia.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    private String currentToken() {
        return TokenManager.getInstance().getToken();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // getToken may run a blocking network fetch when no token is cached, so this call can add
        // a round trip before the request itself proceeds.
        String token = currentToken();
        if (token == null) throw new IOException("获取token失败");
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder();
        url.addQueryParameter("_token", token);
        HttpUrl newUrl = url.build();
        return chain.proceed(request.newBuilder().url(newUrl).build());
    }
}
