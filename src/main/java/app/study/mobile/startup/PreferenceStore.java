/*
 * Typed access to one private preference file; callers choose the keys.
 */
package app.study.mobile.startup;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Start-up values (first launch time and version) kept in their own preference file.
 */
public class PreferenceStore {

    public static final String PREF_NAME = "app_startup";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when the key was never stored.
     */
    public static long getLong(Context context, String key) {
        // A stored 0 and a missing key both give 0.
        return getPreferences(context).getLong(key, 0L);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    /**
     * The put overloads are chosen by value type; a key written as a long must be read with
     * getLong, or SharedPreferences throws ClassCastException.
     */
    public static void put(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

}
