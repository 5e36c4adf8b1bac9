/*
 * Resolves each redirect target through the default HttpClient handler, reports the resolved URI
 * and the response to NetworkUtils2, then returns the URI unchanged.
 */
package app.common.util;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 继承自 DefaultRedirectHandler 的重定向处理器，将每次重定向的目标地址交给 NetworkUtils2 记录
 * 
 */
public final class LoggingRedirectHandler extends DefaultRedirectHandler {
    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
        // If the response has no usable Location header, the superclass throws ProtocolException
        // and nothing is logged.
        URI uri = super.getLocationURI(response, context);
        NetworkUtils2.logRedirect(uri.toString(), response);
        return uri;
    }
}
