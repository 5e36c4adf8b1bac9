/*
 * Traces the URL stored in urls[0] through NetworkUtils2 on every redirect, with no on/off switch.
 * It then replaces that entry with the resolved target, so the caller's array ends up holding the
 * final location.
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
public final class UrlTrackingRedirectHandler extends DefaultRedirectHandler {
    /**
     * Owned by the caller and must hold at least one element.
     */
    public final String[] urls;

    public UrlTrackingRedirectHandler(String[] urls) {
        this.urls = urls;
    }

    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
        NetworkUtils2.traceRedirect(this.urls[0], response);
        URI uri = super.getLocationURI(response, context);
        this.urls[0] = uri.toString();
        return uri;
    }
}
