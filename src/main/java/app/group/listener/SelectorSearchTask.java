/*
 * Case-insensitive name search over the selector's allGroups, run on a thread started by the
 * fragment. It skips folders, stops early by posting TopicRefreshTask when the fragment's keyword
 * has changed, and otherwise posts its matches as a SearchResultApplier to the fragment's handler.
 */
package app.group.listener;

import android.content.Context;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils3;

public class SelectorSearchTask implements Runnable {
    public final GroupSelectorFragment host;
    public final Context context;
    public final String keyword;

    public SelectorSearchTask(GroupSelectorFragment host, Context context, String keyword) {
        this.host = host;
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        // Filled from GroupManager's circle groups only while empty, so later searches reuse that
        // first list.
        if (GroupSelectorFragment.getAllGroups(host).isEmpty())
            GroupSelectorFragment.getAllGroups(host).addAll(GroupManager.getInstance(context).getCircleGroups());

        List<Group> results = new ArrayList<>();
        for (Group group : (List<Group>) GroupSelectorFragment.getAllGroups(host)) {
            // Entries with isFolder == 1 are folders and never appear in results.
            if (group.getIsFolder() == 1)
                continue;

            // 如果有新的查询进来，那么则终止当前查询
            if (!StringUtils3.isEqual(keyword, GroupSelectorFragment.getKeyword(host))) {
                GroupSelectorFragment.getHandler(host).post(new TopicRefreshTask(this));
                return;
            }

            // Upper-casing both sides makes "ab" match "Lab Team".
            if (group.getName().toUpperCase().contains(keyword.toUpperCase()))
                results.add(group);
        }

        GroupSelectorFragment.getHandler(host).post(new SearchResultApplier(this, results));
    }
}
