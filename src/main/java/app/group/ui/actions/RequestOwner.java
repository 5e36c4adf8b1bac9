/*
 * Performs a GET on the calling thread, following redirects through a handler that is given a
 * one-element array, and decodes the body of a 200 response as UTF-8. Each call makes its own
 * client and shuts it down in finally, so no connection outlives the call.
 */
package app.group.ui.actions;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import app.common.util.NetworkUtils2;

/**
 * GET 请求：跟随重定向取回正文，并记下最后到达的地址（lastUrl）。
 */
public class RequestOwner {

    public String lastUrl;

    /**
     * 返回 200 应答的正文，否则 null。
     */
    public String get(String url, boolean logRedirects) {
        // Starts as url and is handed to the redirect handler; whatever it holds after execute
        // becomes lastUrl.
        String[] last = new String[]{url};
        DefaultHttpClient client = NetworkUtils2.createClient(0, null);
        client.setRedirectHandler(new RedirectLocationHandler(this, logRedirects, last));
        try {
            HttpResponse response = client.execute(new HttpGet(url));
            // Set only when execute returns; on an exception, lastUrl keeps its previous value.
            lastUrl = last[0];
            if (response.getStatusLine().getStatusCode() == 200 && response.getEntity() != null) {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }
}
