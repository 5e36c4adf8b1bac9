/*
 * Keeps three lists of ids whose chat notifications are disabled: groups, a second group list
 * under its own key, and users. Each list is stored in PreferenceStore as a single comma-joined
 * string. Getters read the string with an empty default and split it through splitIds. Setters
 * join the list through joinIds and overwrite the stored string, so a list is replaced as a whole
 * and never merged.
 */
package chat.info;

import android.content.Context;
import android.text.TextUtils;

import app.mobile.main.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊消息推送接受设置
 */
public class ChatNotificationSettings extends PreferenceStore {

    public static List<String> getGroupsOfNotificationDisabled(Context context) {
        String value = PreferenceStore.getString(context, "GroupsOfNotificationDisabled", "");
        return splitIds(value);
    }

    public static List<String> getGroupsOfNotificationDisabledNew(Context context) {
        String value = PreferenceStore.getString(context, "GroupsOfNotificationDisabledNew", "");
        return splitIds(value);
    }

    public static List<String> getUsersOfNotificationDisabled(Context context) {
        String value = PreferenceStore.getString(context, "UsersOfNotificationDisabled", "");
        return splitIds(value);
    }

    public static void setGroupsOfNotificationDisabled(Context context, List<String> groups) {
        PreferenceStore.putString(context, "GroupsOfNotificationDisabled", joinIds(groups));
    }

    public static void setGroupsOfNotificationDisabledNew(Context context, List<String> groups) {
        PreferenceStore.putString(context, "GroupsOfNotificationDisabledNew", joinIds(groups));
    }

    public static void setUsersOfNotificationDisabled(Context context, List<String> users) {
        PreferenceStore.putString(context, "UsersOfNotificationDisabled", joinIds(users));
    }

    /**
     * Returns "" for null or empty input. Otherwise it appends each id followed by a comma and
     * then deletes the last character, so ["a","b"] becomes "a,b,", which becomes "a,b". Ids must
     * not contain commas, or they will split apart when read back.
     */
    public static String joinIds(List<String> ids) {
        String result = "";
        if (ids != null && !ids.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String id : ids) {
                sb.append(id).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            result = sb.toString();
        }
        return result;
    }

    /**
     * Splits on commas and drops empty pieces, so "" gives an empty list and "a,,b" gives [a, b].
     * Duplicates are kept. The value must be non-null, because split is called on it directly.
     */
    public static List<String> splitIds(String value) {
        String[] splits = value.split(",");
        List<String> result = new ArrayList<>();
        for (String s : splits) {
            if (!TextUtils.isEmpty(s)) {
                result.add(s);
            }
        }
        return result;
    }
}
