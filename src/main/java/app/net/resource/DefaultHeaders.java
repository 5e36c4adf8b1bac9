/*
 * Header provider that sends the system http.agent value as User-Agent and the default locale as
 * Accept-Language, building a new map on each call.
 */
package app.net.resource;

import app.net.client.interceptor.HeaderSet;

import java.util.HashMap;
import java.util.Map;

public class DefaultHeaders extends HeaderProvider {
    @Override
    public HeaderSet getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", NetworkEnv.getUserAgentString());
        headers.put("Accept-Language", NetworkEnv.getLocale());
        return new HeaderSet(headers);
    }
}
