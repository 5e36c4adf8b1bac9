/*
 * Builds a new header map on every call from NetworkUtils2.userAgent and NetworkEnv.getLocale and
 * wraps it in a HeaderSet.
 */
package app.study.mobile;

import android.content.Context;

import app.common.util.NetworkUtils2;
import app.net.client.interceptor.HeaderSet;
import app.net.resource.NetworkEnv;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers the app's HTTP client adds to each request: the app's user agent and the language.
 */
public class HeaderProvider extends app.net.resource.HeaderProvider {
    public final Context context;

    public HeaderProvider(Context context) {
        this.context = context;
    }

    @Override
    public HeaderSet getHeaders() {
        // A fresh map per call means a changed user agent or locale shows up in the very next
        // request.
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", NetworkUtils2.userAgent);
        headers.put("Accept-Language", NetworkEnv.getLocale());
        return new HeaderSet(headers);
    }
}
