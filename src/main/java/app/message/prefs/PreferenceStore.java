/*
 * Saves and reads long values in one private shared-preferences file for the message center; each
 * call looks the file up again, so callers pass only a context and a key.
 */
package app.message.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the message center keeps between runs, such as when each category was last refreshed.
 */
public class PreferenceStore {

    private static final String NAME = "message_center";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putLong(Context context, String key, long value) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        prefs(context).edit().putLong(key, value).apply();
    }

    /** 0 when nothing was stored under the key. */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }
}
