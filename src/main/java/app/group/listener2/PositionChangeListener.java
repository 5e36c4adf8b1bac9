/*
 * Order popup listener that stores a newly chosen order and sort on GroupListFragment. It keeps
 * the old values as the previous ones and marks the list as changed.
 */
package app.group.listener2;

import app.group.ui.actions.GroupOrderPopup;

import com.elnoren.mobile.group.branch.GroupListFragment;

public class PositionChangeListener implements GroupOrderPopup.OnOrderSelectListener {

    public final GroupListFragment owner;

    public PositionChangeListener(GroupListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOrderSelected(int order, int sort) {
        // Each previous value is saved before its current value is overwritten; swapping those two
        // steps would copy the new value into the previous one.
        GroupListFragment.setPreviousOrder(owner, GroupListFragment.getOrder(owner));
        GroupListFragment.setOrder(owner, order);
        GroupListFragment.setPreviousSort(owner, GroupListFragment.getSort(owner));
        GroupListFragment.setSort(owner, sort);
        GroupListFragment.setChanged(owner, true);
        GroupListFragment.setRefreshingOf(owner, false);
        // The popup is refreshed last, so it reads the updated values.
        GroupListFragment.getOrderPopup(owner).refresh();
    }
}
