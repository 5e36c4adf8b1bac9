/*
 * Apache HttpClient redirect handler that logs each redirect and stores the resolved target in
 * slot 0 of a caller-shared array, so the caller can read the final URL after the request.
 */
package app.dalnetia;

import java.net.URI;

import app.common.util.NetworkUtils2;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

public class RedirectLocationHandler extends DefaultRedirectHandler {
    private final String[] redirectHolder;
    private final UploadTask2 owner;

    public RedirectLocationHandler(UploadTask2 owner, String[] redirectHolder) {
        this.owner = owner;
        this.redirectHolder = redirectHolder;
    }

    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
        // Logs against the previous URL still held in slot 0, before it is overwritten.
        NetworkUtils2.logRedirect(redirectHolder[0], response);
        URI url = super.getLocationURI(response, context);
        // Written only after the parent resolves the location; if resolution throws, slot 0 keeps
        // the previous URL.
        redirectHolder[0]=url.toString();
        return url;
    }
}
