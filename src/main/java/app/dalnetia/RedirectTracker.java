/*
 * Apache HttpClient redirect handler that writes each resolved redirect target into a shared
 * one-element array, so the last target stays readable in location[0].
 */
package app.dalnetia;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

import app.common.util.NetworkUtils2;

public class RedirectTracker extends DefaultRedirectHandler {

    public final Owner owner;
    public final String[] location;

    public RedirectTracker(Owner owner, String[] location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
        // The previous location is handed to handleRedirect before location[0] is overwritten, so
        // location must have at least one element.
        NetworkUtils2.handleRedirect(location[0], response);
        URI uri = super.getLocationURI(response, context);
        location[0] = uri.toString();
        return uri;
    }
}
