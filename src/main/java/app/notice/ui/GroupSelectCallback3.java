/*
 * Answers the group selector adapter's questions from the fragment's fixed and selected group
 * lists, matching groups by id, and sends check changes back to the fragment as a toggle.
 */
package app.notice.ui;

import com.elnoren.mobile.group.Group;

import app.common.util.StringUtils3;
import app.group.listener.GroupSelectorAdapter;

public class GroupSelectCallback3 implements GroupSelectorAdapter.SelectCallback {
    public final SelGroupsFragment owner;

    public GroupSelectCallback3(SelGroupsFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getChoiceMode() {
        // Choice mode 1 is returned when the fragment's flag is false, and 0 when it is true.
        return !SelGroupsFragment.isChoiceMode(owner) ? 1 : 0;
    }

    @Override
    public boolean isGroupFixed(Group data) {
        // A null fixed list means no group is fixed.
        if (SelGroupsFragment.getFixedGroups(owner) == null) {
            return false;
        }
        for (int i = 0; i < SelGroupsFragment.getFixedGroups(owner).size(); i++) {
            if (StringUtils3.isEqual(SelGroupsFragment.getFixedGroups(owner).get(i).getId(), data.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isGroupSelected(Group data) {
        if (SelGroupsFragment.getSelectedGroups(owner) == null) {
            return false;
        }
        for (int i = 0; i < SelGroupsFragment.getSelectedGroups(owner).size(); i++) {
            if (StringUtils3.isEqual(SelGroupsFragment.getSelectedGroups(owner).get(i).getId(), data.getId())) {
                return true;
            }
        }
        // When no id matched, the result falls back to the list's own contains check on the group
        // object.
        return SelGroupsFragment.getSelectedGroups(owner).contains(data);
    }

    @Override
    public void onGroupChecked(Group data, boolean isChecked) {
        // The isChecked value is not used; the fragment flips the group's current selection state
        // instead.
        owner.toggleGroupSelection(data);
    }

    @Override
    public void onGroupClick(Group data) {
    }

    @Override
    public boolean isGroupDisabled(Group data) {
        return false;
    }
}
