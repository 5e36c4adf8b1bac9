/*
 * Redirect handler that keeps the latest location in the single-element array locations, so
 * whoever created it can read the final address after redirects.
 */
package app.dalnetia;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

import app.common.util.NetworkUtils2;

public class ForwardController2 extends DefaultRedirectHandler {
    public final AvatarPanelCloseListener owner;
    public final String[] locations;

    public ForwardController2(AvatarPanelCloseListener owner, String[] locations) {
        this.owner = owner;
        this.locations = locations;
    }

    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
        // Records the previous address with this redirect response before locations[0] is
        // overwritten; locations must hold at least one element.
        NetworkUtils2.recordRedirect(locations[0], response);
        URI uri = super.getLocationURI(response, context);
        locations[0] = uri.toString();
        return uri;
    }
}
