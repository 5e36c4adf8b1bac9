/*
 * Runnable that applies a finished group search to the group list. It always clears the loading
 * flag. Only while the fragment is attached and its activity is not finishing does it hide the
 * no-data tip, replace the items with the given groups and refresh the adapter. It then picks the
 * next step from the search keyword and the list state.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.branch.GroupListFragment;

import java.util.List;

import app.common.util.ActivityUtils;
import app.common.util.StringUtils3;

public class GroupListUpdateTask implements Runnable {

    public final GroupSearchTask task;
    /**
     * Raw list of results; its elements are copied into the fragment's item list by addAll.
     */
    public final List groups;

    public GroupListUpdateTask(GroupSearchTask task, List groups) {
        this.task = task;
        this.groups = groups;
    }

    @Override
    public void run() {
        // Loading is cleared before the attach check, so the flag is reset even when the list
        // update is skipped.
        GroupListFragment.accessSetLoading(task.fragment, false);
        if (task.fragment.isAdded() && !ActivityUtils.isFinishing(task.fragment.getActivity())) {
            GroupListFragment.getNoDataTipView(task.fragment).setVisibility(View.GONE);
            GroupListFragment.getGroupItems(task.fragment).clear();
            GroupListFragment.getGroupItems(task.fragment).addAll(groups);
            GroupListFragment.getAdapter(task.fragment).notifyDataSetChanged();

            // A keyword that changed during the search starts a new search. An empty result
            // reloads the first page. From type 1 marks loading complete, and any other type asks
            // for the next page.
            if (!StringUtils3.isEqual(task.keyword, GroupListFragment.getKeyword(task.fragment))) {
                GroupListFragment.accessLoadSearchResults(task.fragment);
            } else if (GroupListFragment.getGroupItems(task.fragment).isEmpty()) {
                GroupListFragment.accessReloadFirstPage(task.fragment);
            } else if (GroupListFragment.getFromType(task.fragment) == 1) {
                GroupListFragment.getLoadTrigger(task.fragment).onLoadComplete();
            } else {
                GroupListFragment.getLoadTrigger(task.fragment).onLoadMore();
            }
        }
    }

}
