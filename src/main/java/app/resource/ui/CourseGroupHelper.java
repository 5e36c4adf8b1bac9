/*
 * Builds the fixed "my course" group and keeps a per-account integer order in a private
 * SharedPreferences file named course_group.
 */
package app.resource.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;

import app.common.util.StringUtils3;

public class CourseGroupHelper {

    /**
     * Reserved id that marks the built-in group; isMyCourseGroup matches groups by this id alone.
     */
    public static final String MY_COURSE_ID = "-1000";
    public static final String COURSE_GROUP_PREF = "course_group";
    public static final String ORDER_KEY = "order";

    /**
     * Returns a new folder group with that id, an empty list and the top flag set to 1.
     */
    public static Group createMyCourseGroup() {
        Group group = new Group();
        group.setId(MY_COURSE_ID);
        group.setName("我的课程");
        group.setIsFolder(1);
        group.setList(new ArrayList<>());
        group.setTop(1);

        return group;
    }

    public static boolean isMyCourseGroup(Group group) {
        return StringUtils3.isEqual(group.getId(), MY_COURSE_ID);
    }

    public static void saveOrder(Context context, int order) {
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(COURSE_GROUP_PREF, Context.MODE_PRIVATE);
        // The key is the account uid joined to "order", e.g. uid 123 gives "123_order", so each
        // account keeps its own value.
        String key = AccountManager.getInstance().getCurrentAccount().getUid() + "_" + ORDER_KEY;

        // commit writes synchronously on the calling thread.
        preferences.edit().putInt(key, order).commit();
    }

    public static int loadOrder(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(COURSE_GROUP_PREF, Context.MODE_PRIVATE);

        String key = AccountManager.getInstance().getCurrentAccount().getUid() + "_" + ORDER_KEY;

        // Returns -1 when no order has been saved for this account.
        return preferences.getInt(key, -1);
    }
}
