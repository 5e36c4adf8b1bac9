package app.email.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads one named preferences file of the mail screens ("spConfigInfo": the bound account and the
 * server's folder names). Absent keys read as "" and 0.
 */
public class PreferenceStore {

    private final SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }
}
