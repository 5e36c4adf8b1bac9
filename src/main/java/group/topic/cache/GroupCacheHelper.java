/*
 * Holds one preferences-backed cache per account uid, built once under the class lock and kept in
 * a static map. updateUnreadMessage writes a group's id, name and last update time as one JSON
 * string under the group id, and clearGroup removes that key.
 */
package group.topic.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnoren.mobile.group.GroupUnreadMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The groups cache of one account: the unread-message state of each group it has opened, kept
 * in the account's own preferences file and dropped when the account leaves the group.
 */
public class GroupCacheHelper {

    private static final String PREFS_PREFIX = "group_cache_";
    private static final Map<String, GroupCacheHelper> instances = new HashMap<>();

    private final SharedPreferences prefs;

    private GroupCacheHelper(Context context, String uid) {
        // The application context lets the static map hold the helper without holding an activity;
        // the uid suffix gives each account its own file.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_PREFIX + uid, Context.MODE_PRIVATE);
    }

    public static synchronized GroupCacheHelper getInstance(Context context, String uid) {
        GroupCacheHelper helper = instances.get(uid);
        if (helper == null) {
            helper = new GroupCacheHelper(context, uid);
            instances.put(uid, helper);
        }
        return helper;
    }

    /** Saves the unread state of the message's group, replacing the one saved before. */
    public void updateUnreadMessage(GroupUnreadMessage message) {
        JSONObject json = new JSONObject();
        try {
            json.put("groupId", message.getGroupId());
            json.put("groupName", message.getGroupName());
            json.put("lastUpdateTime", message.getLastUpdateTime());
        } catch (JSONException e) {
            e.printStackTrace();
            // If any field fails to go into the JSON, nothing is written and the entry saved
            // earlier for the group stays as it was.
            return;
        }
        // Keyed by group id, so a second save for the same group overwrites rather than adds;
        // apply commits in memory at once and writes to disk in the background.
        prefs.edit().putString(message.getGroupId(), json.toString()).apply();
    }

    /** Drops everything cached for the group. */
    public void clearGroup(String groupId) {
        // Removing a group that was never saved changes nothing.
        prefs.edit().remove(groupId).apply();
    }
}
