package app.email.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The number shown on the app's icon for notices that arrived outside the chat (kept across
 * starts); the message list adds it to its unread count and clears it when opened.
 */
public class BadgeManager {
    private static final String PREFS_NAME = "app_badge";
    private static final String KEY_COUNT = "badge_count";

    private static BadgeManager instance;

    private final SharedPreferences prefs;

    private BadgeManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized BadgeManager getInstance(Context context) {
        if (instance == null) {
            instance = new BadgeManager(context);
        }
        return instance;
    }

    public int getBadgeCount() {
        return prefs.getInt(KEY_COUNT, 0);
    }

    public void clear() {
        prefs.edit().putInt(KEY_COUNT, 0).apply();
    }
}
