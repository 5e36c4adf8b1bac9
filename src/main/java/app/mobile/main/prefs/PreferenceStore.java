/*
 * Wraps one private SharedPreferences file for string values. scopedKey only builds a key name;
 * callers pass that name to getString or setString to keep values per user. putString and
 * setString write the same way, with apply.
 */
package app.mobile.main.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

/**
 * Plain key/value settings of the app, with keys that can be scoped to the logged-in user.
 */
public class PreferenceStore {
    public static final String PREFS_NAME = "preference_store";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The key followed by the uid of the current user, so each user keeps their own value.
     */
    public static String scopedKey(Context context, String key) {
        AccountManager manager = AccountManager.getInstance();
        Account account = manager == null ? null : manager.getCurrentAccount();
        // Without an account manager, an account or a uid, the key comes back unchanged and is
        // shared by every user. With uid 42, lastUnit becomes lastUnit42.
        String uid = account == null || account.getUid() == null ? "" : account.getUid();
        return key + uid;
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        setString(context, key, value);
    }
}
