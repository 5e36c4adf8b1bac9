/*
 * Reads and writes SharedPreferences values by file name, with Default variants that use the
 * package name as the file name. Every typed put funnels into put(Object), which checks the
 * arguments and dispatches on the runtime type. Every write is saved with commit(), so the boolean
 * result reports whether the write reached storage. Reads fall back to the caller's default on bad
 * arguments or any exception; writes return false instead.
 */
package core.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SharedPrefs {

    /**
     * 清空默认
     */
    public static boolean clearDefault(Context context) {
        // The Default variants call context.getPackageName() before any null check, so they need a
        // non-null context.
        return clear(context, context.getPackageName());
    }

    /**
     * 存储默认
     */
    public static boolean putDefault(Context context, String key, String value) {
        return put(context, context.getPackageName(), key, value);
    }

    /**
     * 删除默认
     */
    public static boolean removeDefault(Context context, String key) {
        return remove(context, context.getPackageName(), key);
    }

    /**
     * 清空
     */
    public static boolean clear(Context context, String sharedPrefsName) {
        try {
            // Short-circuit order matters: a null context or an empty name returns false before
            // getSharedPreferences is reached. commit() writes synchronously, and its result
            // becomes the return value.
            return context != null && CheckUtils.isNotEmpty(sharedPrefsName) && context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).edit().clear().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean put(Context context, String sharedPrefsName, String key, String value) {
        // The cast to Object selects the dispatching overload instead of recursing into this one.
        return put(context, sharedPrefsName, key, (Object) value);
    }

    /**
     * 删除
     */
    public static boolean remove(Context context, String sharedPrefsName, String key) {
        try {
            // The key itself is not checked here; only the context and the file name are.
            return context != null && CheckUtils.isNotEmpty(sharedPrefsName) && context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).edit().remove(key).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes the key and tells whether it was stored before.
     */
    public static boolean remove2(Context context, String sharedPrefsName, String key) {
        if (context == null || CheckUtils.isEmpty(sharedPrefsName)) {
            return false;
        }
        android.content.SharedPreferences sp = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        // Presence is read before the removal, because contains would be false afterwards. The
        // commit result is ignored, and unlike the other methods, nothing here catches exceptions.
        boolean stored = sp.contains(key);
        sp.edit().remove(key).commit();
        return stored;
    }

    public static boolean putDefault(Context context, String key, Set<String> value) {
        return put(context, context.getPackageName(), key, value);
    }

    public static boolean put(Context context, String sharedPrefsName, String key, Set<String> value) {
        return put(context, sharedPrefsName, key, (Object) value);
    }

    /**
     * 存储 删除
     */
    public static boolean put(Context context, String sharedPrefsName, String key, Object value) {
        try {
            // An empty key is rejected along with a null context or an empty file name; all three
            // cases fall through to false.
            if (context != null && CheckUtils.isNotEmpty(sharedPrefsName) && CheckUtils.isNotEmpty(key)) {
                SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).edit();
                if (value == null) {
                    // A null value deletes the key through remove, which opens its own editor; the
                    // editor made above is dropped without committing.
                    return remove(context, sharedPrefsName, key);
                } else if (value instanceof String) {
                    return editor.putString(key, (String) value).commit();
                } else if (value instanceof Set) {
                    // The Set is passed on with an unchecked cast, so its element type is not
                    // verified at this point.
                    return editor.putStringSet(key, (Set<String>) value).commit();
                } else if (value instanceof Boolean) {
                    return editor.putBoolean(key, (Boolean) value).commit();
                } else if (value instanceof Integer) {
                    return editor.putInt(key, (Integer) value).commit();
                } else if (value instanceof Long) {
                    return editor.putLong(key, (Long) value).commit();
                } else if (value instanceof Float) {
                    // Types not listed here, such as Double, fall out of the chain, and the method
                    // returns false with nothing written.
                    return editor.putFloat(key, (Float) value).commit();
                }
            }
        } catch (Throwable e) {
            // Throwable is caught here, so even an Error from the write is printed and reported as
            // false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 存储 Boolean
     */
    public static boolean putDefault(Context context, String key, boolean value) {
        return put(context, context.getPackageName(), key, value);
    }

    public static boolean put(Context context, String sharedPrefsName, String key, boolean value) {
        return put(context, sharedPrefsName, key, (Object) value);
    }

    /**
     * 存储 Int
     */
    public static boolean putDefault(Context context, String key, int value) {
        return put(context, context.getPackageName(), key, value);
    }

    public static boolean put(Context context, String sharedPrefsName, String key, int value) {
        return put(context, sharedPrefsName, key, (Object) value);
    }

    /**
     * 存储 Long
     */
    public static boolean putDefault(Context context, String key, long value) {
        return put(context, context.getPackageName(), key, value);
    }

    public static boolean put(Context context, String sharedPrefsName, String key, long value) {
        return put(context, sharedPrefsName, key, (Object) value);
    }

    /**
     * 存储 Float
     */
    public static boolean putDefault(Context context, String key, float value) {
        return put(context, context.getPackageName(), key, value);
    }

    public static boolean put(Context context, String sharedPrefsName, String key, float value) {
        return put(context, sharedPrefsName, key, (Object) value);
    }

    /**
     * 获取默认SharedPreferences里的全部键值对
     */
    public static Map<String, ?> getAllDefault(Context context) {
        return getAll(context, context.getPackageName());
    }

    /**
     * 获取所有
     */
    public static Map<String, ?> getAll(Context context, String sharedPrefsName) {
        Map<String, ?> map = new HashMap<>();
        // With a null context or an empty name, a new empty HashMap is returned. Otherwise the map
        // comes straight from getAll, so each key appears with the type it was stored as.
        return (context == null || CheckUtils.isEmpty(sharedPrefsName)) ? map : context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).getAll();
    }

    /**
     * 获取默认SharedPreferences 里存储的String
     */
    public static String getDefault(Context context, String key, String defaultValue) {
        return get(context, context.getPackageName(), key, defaultValue);
    }

    /**
     * 读取
     */
    public static String get(Context context, String sharedPrefsName, String key, String defaultValue) {
        try {
            if (context != null && CheckUtils.isNotEmpty(sharedPrefsName) && CheckUtils.isNotEmpty(key)) {
                // A value stored under another type makes getString throw ClassCastException,
                // which is caught so the default comes back: an int stored at "k" and read here
                // returns defaultValue.
                return context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 获取默认SharedPreferences 里存储的Set<String>
     */
    public static Set<String> getDefault(Context context, String key, Set<String> defaultValue) {
        return get(context, context.getPackageName(), key, defaultValue);
    }

    /**
     * 读取
     */
    public static Set<String> get(Context context, String sharedPrefsName, String key, Set<String> defaultValue) {
        try {
            if (context != null && CheckUtils.isNotEmpty(sharedPrefsName) && CheckUtils.isNotEmpty(key)) {
                // The same rules apply as for the String read: bad arguments or a type mismatch
                // give defaultValue.
                return context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).getStringSet(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 获取默认SharedPreferences 里存储的Boolean
     */
    public static boolean getDefault(Context context, String key, boolean defaultValue) {
        return get(context, context.getPackageName(), key, defaultValue);
    }

    /**
     * 读取
     */
    public static boolean get(Context context, String sharedPrefsName, String key, boolean defaultValue) {
        try {
            if (context != null && CheckUtils.isNotEmpty(sharedPrefsName) && CheckUtils.isNotEmpty(key)) {
                // A missing key returns defaultValue from getBoolean itself; the fallback below
                // covers bad arguments and exceptions.
                return context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 获取默认SharedPreferences 里存储的Int
     */
    public static int getDefault(Context context, String key, int defaultValue) {
        return get(context, context.getPackageName(), key, defaultValue);
    }

    /**
     * 读取
     */
    public static int get(Context context, String sharedPrefsName, String key, int defaultValue) {
        try {
            if (context != null && CheckUtils.isNotEmpty(sharedPrefsName) && CheckUtils.isNotEmpty(key)) {
                // A value stored through the long overload at the same key would make getInt
                // throw, and defaultValue is returned instead.
                return context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).getInt(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 获取默认SharedPreferences 里存储的Long
     */
    public static long getDefault(Context context, String key, long defaultValue) {
        return get(context, context.getPackageName(), key, defaultValue);
    }

    /**
     * 读取
     */
    public static long get(Context context, String sharedPrefsName, String key, long defaultValue) {
        try {
            if (context != null && CheckUtils.isNotEmpty(sharedPrefsName) && CheckUtils.isNotEmpty(key)) {
                // Reads must use the same type as the write: a value saved with the int put is
                // returned only by the int get, and this overload yields its default for it.
                return context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).getLong(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 获取默认SharedPreferences 里存储的Float
     */
    public static float getDefault(Context context, String key, float defaultValue) {
        return get(context, context.getPackageName(), key, defaultValue);
    }

    /**
     * 读取
     */
    public static float get(Context context, String sharedPrefsName, String key, float defaultValue) {
        try {
            if (context != null && CheckUtils.isNotEmpty(sharedPrefsName) && CheckUtils.isNotEmpty(key)) {
                // A float saved by putDefault(context, key, 1.5f) is read back here; the long
                // overload would yield its default for that key.
                return context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).getFloat(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }


}
