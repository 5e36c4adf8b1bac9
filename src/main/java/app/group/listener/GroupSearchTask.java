/*
 * Filters the fragment's joined groups by keyword, matching any part of the name regardless of
 * case, and posts the matches to the fragment's handler as a GroupListUpdateTask. The joined list
 * is filled from GroupManager's folder groups only when it is empty, so later runs reuse that
 * first fill.
 */
package app.group.listener;

import android.content.Context;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupListFragment;
import com.elnoren.mobile.group.branch.GroupManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索任务
 */
public class GroupSearchTask implements Runnable {
    public final GroupListFragment fragment;
    public final Context context;
    public final String keyword;

    public GroupSearchTask(GroupListFragment fragment, Context context, String keyword) {
        this.fragment = fragment;
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        if (GroupListFragment.getJoinedGroups(fragment).isEmpty()) {
            GroupListFragment.getJoinedGroups(fragment).addAll(GroupManager.getInstance(context).getFolderGroups());
        }
        List<Group> results = new ArrayList<>();
        for (Group group : GroupListFragment.getJoinedGroups(fragment)) {
            // Both sides are upper-cased, so keyword "ab" matches a group named "Lab Team" ("LAB
            // TEAM" contains "AB").
            if (group.getName().toUpperCase().contains(keyword.toUpperCase())) {
                results.add(group);
            }
        }
        GroupListFragment.getHandler(fragment).post(new GroupListUpdateTask(this, results));
    }
}
