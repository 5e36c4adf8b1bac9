/*
 * Answers a receiver list adapter's group questions by reading state from a SearchPersonFragment.
 * Groups are matched by id against the fragment's initial and selected lists, and checkbox changes
 * go back to the fragment through onGroupToggled. Entering a folder is always refused and group
 * clicks are ignored.
 */
package app.notice.ui;

import android.text.TextUtils;

import com.elnoren.mobile.group.Group;

public class GroupSelectCallback implements ReceiverListAdapter.GroupActionCallback {
    public final SearchPersonFragment owner;

    public GroupSelectCallback(SearchPersonFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getPermission() {
        // Returns 1 when the fragment is not in choice mode and 0 when it is.
        return !SearchPersonFragment.isChoiceModeOf(owner) ? 1 : 0;
    }

    @Override
    public boolean isGroupFixed(Group group) {
        // With no initial list, no group counts as fixed.
        if (SearchPersonFragment.initialGroupsOf(owner) == null) {
            return false;
        }
        for (int i = 0; i < SearchPersonFragment.initialGroupsOf(owner).size(); i++) {
            // TextUtils.equals compares ids by content and treats two null ids as equal.
            if (TextUtils.equals(SearchPersonFragment.initialGroupsOf(owner).get(i).getId(), group.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canEnterFolder(Group group) {
        return false;
    }

    @Override
    public void onGroupClicked(Group group) {

    }

    @Override
    public boolean isGroupChecked(Group group) {
        if (SearchPersonFragment.selectedGroupsOf(owner) == null) {
            return false;
        }
        for (int i = 0; i < SearchPersonFragment.selectedGroupsOf(owner).size(); i++) {
            if (TextUtils.equals(SearchPersonFragment.selectedGroupsOf(owner).get(i).getId(), group.getId())) {
                return true;
            }
        }
        // When no id matches, falls back to List.contains, which uses the Group equals method.
        return SearchPersonFragment.selectedGroupsOf(owner).contains(group);
    }

    @Override
    public void setGroupChecked(Group group, boolean checked) {
        // The checked flag is not read; the fragment toggles the group's selection itself.
        owner.onGroupToggled(group);
    }
}
