/*
 * Follows a link's redirects with one HEAD request and returns the last address RedirectTracker
 * wrote, or the link itself.
 */
package app.dalnetia;

import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

import app.common.util.NetworkUtils2;

/**
 * Finds where a cloud disk link ends up: a HEAD request whose redirects RedirectTracker records,
 * so the last target is the address to open. The link itself when the request fails.
 */
public class Owner {

    public String resolve(String url) {
        // A one-element array that RedirectTracker can write into; starting with the link means a
        // failed request or no redirect returns the link.
        String[] location = new String[]{url};
        DefaultHttpClient client = NetworkUtils2.createClient(0, null);
        client.setRedirectHandler(new RedirectTracker(this, location));
        try {
            client.execute(new HttpHead(url));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return location[0];
    }
}
