/*
 * GroupManager refresh listener that calls the fragment's invokeSortGroups after every refresh;
 * refreshed is not checked, so a refresh with no change sorts again.
 */
package app.group.listener;

import com.elnoren.mobile.group.branch.GroupManager;

/**
 * Re-sorts the group list after every data refresh, whether or not data changed.
 */
public class GroupDataRefreshListener implements GroupManager.DataRefreshListener {

    public final GroupListFragment2 fragment;

    public GroupDataRefreshListener(GroupListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataRefresh(boolean refreshed) {
        GroupListFragment2.invokeSortGroups(fragment);
    }
}
