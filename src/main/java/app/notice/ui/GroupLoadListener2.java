/*
 * Drives the fragment's loading UI around a group load. onStart hides the reload view and shows
 * the loading view. onFinished hides the loading view, ends any pull-to-refresh in progress and,
 * only on success, hands the manager's circle groups to the fragment.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

import java.util.List;

public class GroupLoadListener2 implements GroupManager.GroupLoadCallback {
    public final SelGroupsFragment fragment;

    public GroupLoadListener2(SelGroupsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished(boolean status, String msg) {
        SelGroupsFragment.getLoadingView(fragment).setVisibility(View.GONE);
        if (SelGroupsFragment.getListView(fragment).isRefreshing()) {
            SelGroupsFragment.getListView(fragment).onRefreshComplete();
        }
        // On failure the fragment's groups are left as they were.
        if (status) {
            List<Group> groups = GroupManager.getInstance(fragment.getActivity()).getCircleGroups();
            SelGroupsFragment.setGroups(fragment, groups);
        }
    }

    @Override
    public void onStart() {
        SelGroupsFragment.getReloadView(fragment).setVisibility(View.GONE);
        SelGroupsFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
    }
}
