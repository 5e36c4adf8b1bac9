/*
 * Turns a URL's query, or a raw query string, into an ordered name-to-value map through
 * ParseQueryTask. It returns an empty map for a null URL, a missing query or a parse failure.
 */
package web.cookie;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import core.util.TaskRunner;

public class UrlQueryParser {

    public static Map<String, String> parseQuery(URL url) {
        Map<String, String> result = url != null ? parseQuery(url.getQuery()) : null;
        if (result == null) {
            result = new LinkedHashMap<>();
        }
        return result;
    }

    public static Map<String, String> parseQuery(String query) {
        return TaskRunner.runOrDefault(new LinkedHashMap<String, String>(), new ParseQueryTask(query));
    }

}
