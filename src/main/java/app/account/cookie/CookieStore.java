/*
 * Reads and clears cookies kept in one shared-preferences file. The domain cookies sit under a
 * single key as a JSON object of name-to-value pairs. getDomainCookies parses that object with
 * Gson into a LinkedHashMap and returns only the values.
 */
package app.account.cookie;

import android.content.Context;

import app.json.adapter.GsonHolder;

import core.util.CheckUtils;
import core.util.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CookieStore {
    public static final String LOCAL_COOKIE_NAME = "local_cookie";
    public static final String DOMAIN_KEY_PREFIX = "cookie_domain_";
    public static final String DEFAULT_DOMAIN = "elnoren.com";

    /**
     * Wipes every key in the cookie preferences file, the domain entry included.
     */
    public static void clearCookies(Context context) {
        SharedPrefs.clear(context, LOCAL_COOKIE_NAME);
    }

    /**
     * Returns an empty list when nothing is stored, the text is blank, parsing yields null or any
     * exception is thrown. Values keep the map's stored order.
     */
    public static List<String> getDomainCookies(Context context) {
        List<String> values = new ArrayList<String>();
        try {
            // The key is the prefix plus the domain, e.g. "cookie_domain_elnoren.com".
            String key = DOMAIN_KEY_PREFIX + DEFAULT_DOMAIN;
            String serialized = SharedPrefs.get(context, LOCAL_COOKIE_NAME, key, (String) null);
            if (CheckUtils.isNotBlank(serialized)) {
                LinkedHashMap<String, String> cookieMap = (LinkedHashMap<String, String>) GsonHolder.fromJson(serialized, new StringMapTypeToken().getType());
                if (cookieMap != null) {
                    for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
                        values.add(entry.getValue());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }
}
