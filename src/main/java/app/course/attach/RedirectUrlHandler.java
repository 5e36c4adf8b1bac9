/*
 * Follows HTTP redirects like the default handler while tracking the latest location in a
 * caller-supplied one-element array.
 */
package app.course.attach;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

import app.common.util.NetworkUtils2;

/** 记录最新跳转地址的重定向处理器 */
public class RedirectUrlHandler extends DefaultRedirectHandler {

    public final JsResultDispatcher owner;

    /**
     * Only index 0 is used. It is read before each redirect and overwritten after it.
     */
    public final String[] urlHolder;

    public RedirectUrlHandler(JsResultDispatcher owner, String[] urlHolder) {
        this.owner = owner;
        this.urlHolder = urlHolder;
    }

    @Override public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
        // onRedirect receives the previous URL together with the response, before that URL is
        // replaced by the new location.
        NetworkUtils2.onRedirect(urlHolder[0], response);
        URI uri = super.getLocationURI(response, context);
        urlHolder[0] = uri.toString();
        return uri;
    }
}
