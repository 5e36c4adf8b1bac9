/*
 * Two GET helpers over NetworkUtils2 that run on the calling thread. Each fills a container the
 * caller supplies and reports 1 on success, 0 on failure.
 */
package app.mobile.main.bestlibs;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

/**
 * Requests of the best-libs pages: each returns 1 when the server answered and 0 when it did not.
 */
public class LibsApi {

    /**
     * Reads the JSON object at url into data, one entry per key.
     */
    public static int requestData(String url, Map<String, Object> data) {
        try {
            String text = NetworkUtils2.get(url);
            if (StringUtils2.isEmpty(text)) {
                return 0;
            }
            // A reply that is not a JSON object throws here, so 0 is returned with data untouched.
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // opt keeps nested values as JSONObject or JSONArray. A key already in data is
                // overwritten.
                data.put(key, json.opt(key));
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Appends the text at url to buffer.
     */
    public static int requestText(String url, StringBuffer buffer) {
        // Unlike requestData, nothing is caught here, so an exception from the fetch reaches the
        // caller.
        String text = NetworkUtils2.get(url);
        if (StringUtils2.isEmpty(text)) {
            return 0;
        }
        buffer.append(text);
        return 1;
    }
}
