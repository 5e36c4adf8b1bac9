/*
 * Parses a query string such as "a=1&b=%20x&c" into an insertion-ordered map, here {a="1", b=" x",
 * c=null}, with values URL-decoded as UTF-8.
 */
package web.cookie;

import java.net.URLDecoder;
import java.util.LinkedHashMap;

import core.util.CheckUtils;
import core.util.ThrowingSupplier;

public final class ParseQueryTask implements ThrowingSupplier<LinkedHashMap<String, String>> {

    public final String query;

    public ParseQueryTask(String query) {
        this.query = query;
    }

    @Override
    public LinkedHashMap<String, String> run() throws Throwable {
        LinkedHashMap<String, String> queries = new LinkedHashMap<>();
        if (CheckUtils.isNotBlank(query)) {
            String[] separate = query.split("&");
            if (separate != null) {
                for (String src : separate) {
                    int pos = src.indexOf("=");
                    // Only an '=' after position 0 splits the pair; "=x" has pos 0, so it is kept
                    // whole as the name "=x" with a null value.
                    String name = (pos > 0 ? src.substring(0, pos) : src).trim();
                    String value = null;
                    try {
                        if (pos > 0 && src.length() > pos + 1) {
                            value = URLDecoder.decode(src.substring(pos + 1), "UTF-8");
                        }
                    } catch (Exception e) {
                        // A bad escape such as "%zz" throws during decoding, and the value stays
                        // null.
                        e.printStackTrace();
                    }
                    if (CheckUtils.isNotBlank(name)) {
                        // A repeated name overwrites the earlier value but keeps its first
                        // position in the map.
                        queries.put(name, value);
                    }
                }
            }
        }
        return queries;
    }

}
