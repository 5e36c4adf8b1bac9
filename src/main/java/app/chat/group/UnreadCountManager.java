/*
 * Keeps one int per key in a private preferences file and reads it back, through a single instance
 * made on the first getInstance call. A null key is never written and always reads back the
 * caller's default.
 */
package app.chat.group;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The state tag of each red packet the user has seen ("statustag" of the server: received, gone,
 * ...), kept in the preferences by packet id so a packet's message shows it again later.
 */
public class UnreadCountManager {
    public static final String PREFS_NAME = "red_packet_status";

    public static UnreadCountManager instance;
    public final SharedPreferences preferences;

    public UnreadCountManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UnreadCountManager getInstance(Context context) {
        if (instance == null) {
            instance = new UnreadCountManager(context);
        }
        return instance;
    }

    public void setUnreadCount(String packetId, int statusTag) {
        if (packetId == null) {
            return;
        }
        // apply() updates the in-memory preferences at once and writes the file in the background,
        // so a following getUnreadCount already sees the value; a later call for the same id
        // replaces it.
        preferences.edit().putInt(packetId, statusTag).apply();
    }

    /**
     * The tag stored for the packet, or the default when it was never seen.
     */
    public int getUnreadCount(String packetId, int defaultValue) {
        if (packetId == null) {
            return defaultValue;
        }
        return preferences.getInt(packetId, defaultValue);
    }
}
