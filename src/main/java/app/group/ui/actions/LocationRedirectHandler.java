/*
 * Extends Apache HttpClient's DefaultRedirectHandler to remember every redirect hop. Before
 * resolving each redirect it can record the previous location and the response through
 * NetworkUtils2.recordRedirect. It then stores the newly resolved URI string in lastLocation[0].
 */
package app.group.ui.actions;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

import app.common.util.NetworkUtils2;

public class LocationRedirectHandler extends DefaultRedirectHandler {
    public final SelectImageClickListener parent;
    public final boolean recordLocation;
    /**
     * This one-element array is shared with the caller, which can read the final location after
     * the request; index 0 must exist.
     */
    public final String[] lastLocation;

    public LocationRedirectHandler(final SelectImageClickListener parent,final boolean recordLocation, final String[] lastLocation) {
        super();
        this.parent = parent;
        this.recordLocation = recordLocation;
        this.lastLocation = lastLocation;
    }

    @Override
    public URI getLocationURI(HttpResponse response,
                              HttpContext context) throws ProtocolException {
        if (recordLocation) {
            // Index 0 still holds the location before this hop; on the first redirect, that is
            // whatever the caller stored.
            NetworkUtils2.recordRedirect(lastLocation[0], response);
        }
        URI uri = super.getLocationURI(response, context);
        lastLocation[0] = uri.toString();
        return uri;
    }
}
