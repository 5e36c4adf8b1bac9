/*
 * Keeps one long per user and group in a private SharedPreferences file; findTip reads it back
 * into a new GroupMessageTip, and saveTip and updateLastUpdateTime write the same key. getInstance
 * makes one shared instance on first use.
 */
package app.group.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnoren.mobile.group.dao.GroupMessageTip;

/**
 * Stores, per user and group, when the user last saw the group's messages.
 */
public class GroupMessageTipCache {
    private static final String PREFS = "group_message_tip";
    private static GroupMessageTipCache instance;

    private final SharedPreferences prefs;

    private GroupMessageTipCache(Context context) {
        // The application context is kept, so the shared instance holds no activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized GroupMessageTipCache getInstance(Context context) {
        // Only the first caller's context is used; contexts passed later are ignored.
        if (instance == null) {
            instance = new GroupMessageTipCache(context);
        }
        return instance;
    }

    private static String key(String userId, String groupId) {
        // Example: user "u1" and group "g2" give "u1_g2"; a null id becomes the text "null".
        return userId + "_" + groupId;
    }

    /** The tip of the user for the group, or null when none was saved. */
    public GroupMessageTip findTip(String userId, String groupId) {
        String key = key(userId, groupId);
        // contains tells a tip never saved from one saved with time 0, which getLong alone could
        // not.
        if (!prefs.contains(key)) {
            return null;
        }
        GroupMessageTip tip = new GroupMessageTip();
        tip.setUserId(userId);
        tip.setGroupId(groupId);
        tip.setLastUpdateTime(prefs.getLong(key, 0));
        return tip;
    }

    public void saveTip(GroupMessageTip tip) {
        prefs.edit().putLong(key(tip.getUserId(), tip.getGroupId()), tip.getLastUpdateTime()).apply();
    }

    public void updateLastUpdateTime(String userId, String groupId, long lastUpdateTime) {
        // apply updates memory at once and writes to disk in the background, so findTip sees the
        // new time immediately.
        prefs.edit().putLong(key(userId, groupId), lastUpdateTime).apply();
    }
}
