/*
 * The configured METHOD, not the request's own HTTP method, picks the branch: POST merges the
 * params into a form body, and anything else appends them to the URL. Entries with null values are
 * dropped in both branches, and requests pass on untouched when there are no params.
 */
package com.elnoren.library.network.okhttp.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the given parameters to every request: as a form body for POST, as query parameters for
 * GET.
 */
public class RequestInterceptor implements Interceptor {

    public enum METHOD {
        GET, POST
    }

    public final METHOD method;
    public final Map<String, String> params;

    public RequestInterceptor(METHOD method, Map<String, String> params) {
        this.method = method;
        this.params = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (params == null || params.isEmpty()) {
            return chain.proceed(request);
        }
        if (method == METHOD.POST) {
            // A non-form body with any length other than 0, including -1 for unknown, is left
            // alone, so JSON or multipart uploads pass through without the params.
            if (request.body() != null && !(request.body() instanceof FormBody)
                    && request.body().contentLength() != 0) {
                return chain.proceed(request);
            }
            FormBody.Builder body = new FormBody.Builder();
            // Existing form fields are copied already encoded and come first; for example, a body
            // a=1 with params {token=x} becomes a=1&token=x.
            if (request.body() instanceof FormBody) {
                FormBody original = (FormBody) request.body();
                for (int i = 0; i < original.size(); i++) {
                    body.addEncoded(original.encodedName(i), original.encodedValue(i));
                }
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
            // This always sends POST, so a bodiless GET through a POST-configured interceptor
            // becomes a POST.
            request = request.newBuilder().post(body.build()).build();
        } else {
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    url.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            request = request.newBuilder().url(url.build()).build();
        }
        return chain.proceed(request);
    }
}
