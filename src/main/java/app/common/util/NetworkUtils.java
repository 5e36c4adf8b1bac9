package app.common.util;

/**
 * Network checks and requests of this package; the same as NetworkUtils2.
 */
public class NetworkUtils extends NetworkUtils2 {

    /**
     * GET of the url; with useCache the last good answer is kept and returned when the request
     * fails.
     */
    public static String requestUrl(String url, boolean useCache) {
        return request(url, useCache);
    }
}
