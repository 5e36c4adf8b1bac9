package app.net.client;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies of the network client's requests outside the client.
 */
public interface CookieStore {
    /**
     * Receives the cookies a response set for url, so that the store can keep them.
     */
    void saveCookies(HttpUrl url, List<Cookie> cookies);

    /**
     * Returns the cookies to send with a request to url.
     */
    List<Cookie> loadCookies(HttpUrl url);
}
