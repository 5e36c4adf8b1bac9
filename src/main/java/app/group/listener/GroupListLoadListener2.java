/*
 * Callback for the flower load on the group list: success refreshes the flower view and reloads
 * groups in the background, while an error re-syncs the list only while scrollOffset is below 2,
 * so from 0 at most two retries run. Both paths return early once the fragment is detached.
 */
package app.group.listener;

import com.elnoren.mobile.group.branch.GroupListFragment;

import app.flower.detail.FlowerManager;

public class GroupListLoadListener2 implements FlowerManager.PetalsCallback {
    public final GroupListFragment fragment;

    public GroupListLoadListener2(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(int receivedFlowers) {
        if (!fragment.isAdded()) return;
        GroupListFragment.getFlowerView(fragment).refresh();
        GroupListFragment.accessLoadGroupsInBackground(fragment, true);
    }

    @Override
    public void onError() {
        if (!fragment.isAdded()) return;
        if (fragment.scrollOffset < 2) {
            GroupListFragment.syncGroupList(fragment);
            fragment.scrollOffset++;
        }
    }
}
