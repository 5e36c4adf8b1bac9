/*
 * Replaces the fragment's group list with the freshly loaded one, then reruns the group search for
 * the current keyword so results are rebuilt from the new data.
 */
package app.home.search;

import app.core.GroupListCallback;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.List;

public class GroupLoadCallback implements GroupListCallback<Group> {

    public final NewHomeSearchFragment fragment;

    public GroupLoadCallback(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(List<Group> list) {
        NewHomeSearchFragment.getGroups(fragment).clear();
        NewHomeSearchFragment.getGroups(fragment).addAll(list);
        NewHomeSearchFragment.searchGroups(fragment, NewHomeSearchFragment.getKeyword(fragment));
    }
}
