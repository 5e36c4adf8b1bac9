package app.home.search;

import app.common.util.StringUtils3;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches groups by case-insensitive name substring. The scan restarts if the keyword changes.
 */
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
            if (group.getName().toUpperCase().contains(this.query.toUpperCase())) {
                // The staleness check runs only when a group matches, so a scan with no matches is
                // caught after the loop.
                if (!StringUtils3.isEqual(this.query, NewHomeSearchFragment.getKeyword(fragment))) {
                    NewHomeSearchFragment fragment2 = this.fragment;
                    NewHomeSearchFragment.setGroupSearching(fragment2, false);
                    NewHomeSearchFragment fragment3 = this.fragment;
                    NewHomeSearchFragment.searchGroups(fragment3, NewHomeSearchFragment.getKeyword(fragment3));
                    return;
                }
                filteredGroups.add(group);
            }
        }
        NewHomeSearchFragment fragment4 = this.fragment;
        // Searching is cleared before posting or restarting, so a new search can begin.
        NewHomeSearchFragment.setGroupSearching(fragment4, false);
        // Stale results are dropped and the search reruns with the current keyword.
        if (StringUtils3.isEqual(this.query, NewHomeSearchFragment.getKeyword(fragment4))) {
            NewHomeSearchFragment.getHandler(fragment).post(new GroupResultsPostTask(this, filteredGroups));
            return;
        }
        NewHomeSearchFragment fragment5 = this.fragment;
        NewHomeSearchFragment.setGroupSearching(fragment5, false);
        NewHomeSearchFragment fragment6 = this.fragment;
        NewHomeSearchFragment.searchGroups(fragment6, NewHomeSearchFragment.getKeyword(fragment6));
    }
}
