/*
 * Static wrappers over the app's default SharedPreferences, always opened through the application
 * context when one exists. Every write goes through apply, which updates memory at once and saves
 * to disk in the background, so a read right after a write sees the new value. Typed getters and
 * setters sit beside put and getValue, which pick the stored type from the runtime class of the
 * value or of the default; many other methods only forward to these.
 */
package app.attachment.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 读写应用的默认 SharedPreferences; 按值的类型 (String/int/long/float/boolean) 存取。
 */
public class PreferenceUtils {

    public static SharedPreferences prefs(Context context) {
        // getApplicationContext can return null for some contexts, so the given context is used as
        // a fallback.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setIntValue(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void saveInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void putFlag(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /**
     * Overloaded with the String get above; the type of defValue decides which one runs.
     */
    public static boolean get(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /**
     * A plain true or false literal selects this primitive overload over getValue(Object), because
     * Java prefers an exact primitive match to boxing.
     */
    public static boolean getValue(Context context, String key, boolean defValue) {
        return get(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Stores the value by its type; null removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void putValue(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void save(Context context, String key, Object value) {
        put(context, key, value);
    }

    /**
     * Reads the value as the type of the default value (a String for anything else).
     */
    public static Object getValue(Context context, String key, Object defValue) {
        // If the key holds a different type than defValue suggests, SharedPreferences throws
        // ClassCastException instead of returning the default.
        SharedPreferences sp = prefs(context);
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // A null default reads the key as a String, returning null when it is absent.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
