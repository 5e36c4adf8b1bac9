/*
 * Background filter that keeps the fragment's groups whose names contain the query, ignoring case,
 * and posts them to the fragment's handler as a GroupResultsPostTask. If the fragment's keyword no
 * longer equals this task's query, it drops its work, clears the group-searching flag and starts a
 * fresh group search for the current keyword.
 */
package app.home.search;

import app.common.util.StringUtils3;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupFilterTask implements Runnable {

    public final NewHomeSearchFragment fragment;
    public final String query;

    public GroupFilterTask(NewHomeSearchFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void run() {
        List<Group> filteredGroups = new ArrayList<>();
        for (Group group : NewHomeSearchFragment.getGroups(fragment)) {
            // The keyword is only re-checked when a name matches. For example, query "ab" against
            // groups "Abc" and "xyz" checks it once, on "Abc".
            if (group.getName().toUpperCase().contains(this.query.toUpperCase())) {
                if (!StringUtils3.isEqual(this.query, NewHomeSearchFragment.getKeyword(fragment))) {
                    NewHomeSearchFragment.setGroupSearching(this.fragment, false);
                    NewHomeSearchFragment.searchGroups(this.fragment, NewHomeSearchFragment.getKeyword(this.fragment));
                    return;
                }
                filteredGroups.add(group);
            }
        }
        NewHomeSearchFragment.setGroupSearching(this.fragment, false);
        if (StringUtils3.isEqual(this.query, NewHomeSearchFragment.getKeyword(this.fragment))) {
            NewHomeSearchFragment.getHandler(fragment).post(new GroupResultsPostTask(this, filteredGroups));
            return;
        }
        NewHomeSearchFragment.setGroupSearching(this.fragment, false);
        NewHomeSearchFragment.searchGroups(this.fragment, NewHomeSearchFragment.getKeyword(this.fragment));
    }
}
