/*
 * Tracks a request's current URL across redirects in a one-element array owned by the caller. On
 * each redirect it can log the URL it is leaving, then overwrites urls[0] with the resolved
 * target. After a chain of redirects, the caller's array holds the last location.
 */
package app.common.util;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 继承自 DefaultRedirectHandler 的重定向处理器，可以自动记录重定向到的目标地址， 一旦重定向将自动更新 urls[0] 字段
 * 
 */
public final class RecordingRedirectHandler extends DefaultRedirectHandler {
    /**
     * The caller's array is shared, not copied. It must have at least one element, or every
     * redirect throws ArrayIndexOutOfBoundsException.
     */
    public final String[] urls;
    public final boolean logEnabled;

    public RecordingRedirectHandler(boolean logEnabled, String[] urls) {
        this.logEnabled = logEnabled;
        this.urls = urls;
    }

    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
        if (this.logEnabled) {
            // Logging happens before the update, so it records the previous URL. On the first hop,
            // that is whatever the caller stored in urls[0].
            NetworkUtils2.logRedirect(this.urls[0], response);
        }
        URI uri = super.getLocationURI(response, context);
        this.urls[0] = uri.toString();
        return uri;
    }
}
