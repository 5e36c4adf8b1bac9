/*
 * Implements both list-callback interfaces. A delivered list replaces the fragment's extra groups,
 * marks that load as done and not in progress, and reruns the extra-group search for the current
 * keyword.
 */
package app.home.search;

import app.core.GroupListCallback;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.List;

public class GroupRefreshCallback implements GroupListCallback<Group>, app.callback.GroupListCallback<Group> {

    public final NewHomeSearchFragment fragment;

    public GroupRefreshCallback(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(List<Group> list) {
        NewHomeSearchFragment.getExtraGroups(fragment).clear();
        NewHomeSearchFragment.getExtraGroups(fragment).addAll(list);
        this.fragment.extraGroupsLoaded = true;
        this.fragment.extraGroupsLoading = false;
        NewHomeSearchFragment.searchExtraGroups(this.fragment, NewHomeSearchFragment.getKeyword(this.fragment));
    }

    /** The folder groups as GroupListLoader hands them (again after each load of GroupManager). */
    @Override
    public void onGroupsLoaded(List<Group> groups) {
        // The copy is made before onListLoaded clears the extra-group list. So even if groups were
        // that same list object, its contents survive into the new list.
        onListLoaded(new java.util.ArrayList<>(groups));
    }
}
