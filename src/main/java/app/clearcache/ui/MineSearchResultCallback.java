/*
 * Replaces the fragment's group list with newly loaded groups and reruns the group search with the
 * current keyword, so the shown matches reflect the new data.
 */
package app.clearcache.ui;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.main.ui.MineSearchFragment;

import java.util.List;

import app.core.mobile.clearcache.GroupListCallback;

public class MineSearchResultCallback implements GroupListCallback<Group> {
    public final MineSearchFragment fragment;

    public MineSearchResultCallback(MineSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(List<Group> datas) {
        // Clearing and refilling keeps the list instance the fragment already holds.
        MineSearchFragment.getGroups(fragment).clear();
        MineSearchFragment.getGroups(fragment).addAll(datas);
        MineSearchFragment.searchGroups(fragment, MineSearchFragment.getKeyword(fragment));
    }
}
