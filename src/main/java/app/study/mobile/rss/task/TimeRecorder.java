/*
 * Keeps a skipped version name and an int mode in a private preference file. Each write uses
 * apply, so it is stored asynchronously while later reads see the new value at once.
 */
package app.study.mobile.rss.task;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings chosen on the settings screens: the version whose update the user chose to skip, and
 * the selected mode.
 */
public class TimeRecorder {
    public static final String PREFS_NAME = "settings_records";
    public static final String KEY_IGNORED_VERSION = "ignoredVersion";
    public static final String KEY_MODE = "mode";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void recordVersion(Context context, String versionName) {
        getPrefs(context).edit().putString(KEY_IGNORED_VERSION, versionName).apply();
    }

    public static String getRecordedVersion(Context context) {
        // Returns "" until a version has been recorded.
        return getPrefs(context).getString(KEY_IGNORED_VERSION, "");
    }

    public static void setMode(Context context, int mode) {
        getPrefs(context).edit().putInt(KEY_MODE, mode).apply();
    }

    public static int getMode(Context context) {
        // Gives 0 when no mode was set, so an unset mode and mode 0 look the same.
        return getPrefs(context).getInt(KEY_MODE, 0);
    }
}
