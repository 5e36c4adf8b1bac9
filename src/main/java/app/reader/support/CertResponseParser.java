package app.reader.support;

import java.util.HashMap;

/**
 * Reads the reply the engine gives instead of a certificate when a book is issued to a user:
 * "key=value" pairs separated by '&', ';' or line breaks (user name, type, ...).
 */
public class CertResponseParser {
    public HashMap<String, String> values = new HashMap<String, String>();

    public void parse(String response) {
        values.clear();
        if (response == null) {
            return;
        }
        for (String pair : response.split("[&;\\r\\n]+")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
    }

    /** The value of a key, or null when the reply has none. */
    public String getValue(String key) {
        return values.get(key);
    }
}
