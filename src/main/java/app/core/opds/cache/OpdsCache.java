/*
 * Stores string values in private SharedPreferences named "opds_cache". get returns null for an
 * unknown key.
 */
package app.core.opds.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-site records kept across runs (such as a site's login), keyed by the encoded site path.
 */
public class OpdsCache {
    private final SharedPreferences prefs;

    public OpdsCache(Context context) {
        prefs = context.getSharedPreferences("opds_cache", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        // apply writes asynchronously, so put returns before the value reaches disk.
        prefs.edit().putString(key, value).apply();
    }

    public boolean delete(String key) {
        // A missing key returns false without starting an edit.
        if (!prefs.contains(key)) {
            return false;
        }
        // commit writes synchronously and returns whether the removal was stored.
        return prefs.edit().remove(key).commit();
    }
}
