/*
 * Static helpers over one private preferences file, which every call opens by name. Each save uses
 * apply(), which updates memory at once and writes to disk in the background, so a read right
 * after a save sees the new value.
 */
package app.core.mobile.feedback.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers how far the feedback conversation has been loaded and how many answers are unread.
 */
public class FeedbackPrefs {
    public static final String PREFS_NAME = "feedback";
    /**
     * Stored as a string, unlike the integer read id; each key must be read with the getter of its
     * own type.
     */
    public static final String KEY_LAST_LOAD_ID = "lastLoadId";
    public static final String KEY_UNREAD_COUNT = "unreadCount";
    public static final String KEY_READ_LAST_ID = "readLastId";
    public static final String KEY_ANONYMOUS_ID = "anonymousId";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveLastLoadId(Context context, String lastLoadId) {
        getPrefs(context).edit().putString(KEY_LAST_LOAD_ID, lastLoadId).apply();
    }

    public static String getLastLoadId(Context context) {
        // Defaults to the string "0" before any load has been saved.
        return getPrefs(context).getString(KEY_LAST_LOAD_ID, "0");
    }

    public static void saveUnreadCount(Context context, int count) {
        getPrefs(context).edit().putInt(KEY_UNREAD_COUNT, count).apply();
    }

    public static int getUnreadCount(Context context) {
        return getPrefs(context).getInt(KEY_UNREAD_COUNT, 0);
    }

    public static void saveReadLastId(Context context, int readLastId) {
        getPrefs(context).edit().putInt(KEY_READ_LAST_ID, readLastId).apply();
    }

    public static int getReadLastId(Context context) {
        return getPrefs(context).getInt(KEY_READ_LAST_ID, 0);
    }

    /**
     * An id for a user who is not logged in, made once and kept, so their feedback stays theirs.
     */
    public static String getAnonymousId(Context context) {
        String id = getPrefs(context).getString(KEY_ANONYMOUS_ID, null);
        // The first call makes a random UUID and stores it; later calls return the same id until
        // the app's data is cleared.
        if (id == null) {
            id = java.util.UUID.randomUUID().toString();
            getPrefs(context).edit().putString(KEY_ANONYMOUS_ID, id).apply();
        }
        return id;
    }
}
