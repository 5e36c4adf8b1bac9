/*
 * Responds to login events for the group list fragment. onStart returns at once if the fragment is
 * finishing. Otherwise it clears the cached dynamic data, the saved scroll positions and the
 * flower data, resets the shared GroupManager and updates the toolbar. onCancel hides the empty
 * view and, only while the fragment is attached, reloads the groups in LOAD mode and updates the
 * toolbar.
 */
package app.group.listener;

import com.elnoren.mobile.group.branch.GroupListFragment;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.resource.flower.UserFlowerData;

import app.account.LoginEvents;

public class GroupListRefreshListener implements LoginEvents {

    public final GroupListFragment fragment;

    public GroupListRefreshListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        if (fragment.isFinishing()) return;

        GroupListFragment.accessClearDynamicCache(fragment);
        GroupListFragment.getScrollPositions(fragment).clear();
        GroupListFragment.accessSetFlowerData(fragment, (UserFlowerData)null);

        GroupManager manager = GroupManager.getInstance(GroupListFragment.accessActivity(fragment));
        manager.resetState();

        GroupListFragment.accessUpdateToolbar(fragment);
    }

    @Override
    public void onCancel() {
        // The empty view is hidden even when the fragment is detached; only the reload and the
        // toolbar update need it attached.
        GroupListFragment.accessSetEmptyShown(fragment, false);

        if (!fragment.isAdded()) return;

        GroupManager manager = GroupManager.getInstance(GroupListFragment.accessActivity(fragment));
        manager.refreshGroups(GroupListFragment.accessActivity(fragment), GroupManager.LoadMode.LOAD);

        GroupListFragment.accessUpdateToolbar(fragment);
    }

    @Override
    public void onFinish() {

    }
}
