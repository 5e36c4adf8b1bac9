/*
 * Group-list callbacks for a GroupSelectPopup. A click stores the clicked group as selected,
 * redraws the list, hides the name input's cursor and the select icon, shows the keyboard and
 * marks the popup as not shown.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.TaskGroup;

import app.common.util.ImageLoader;

public class TaskGroupListener2 implements TaskGroupAdapter2.GroupSelectListener {
    public final GroupSelectPopup owner;

    public TaskGroupListener2(GroupSelectPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupClick(int position, TaskGroup group) {
        GroupSelectPopup.setSelectedGroup(owner, group);
        GroupSelectPopup.getAdapter(owner).notifyDataSetChanged();
        GroupSelectPopup.getNameInput(owner).setCursorVisible(false);
        GroupSelectPopup.getSelectIcon(owner).setVisibility(View.GONE);
        ImageLoader.showKeyboard(GroupSelectPopup.getContext(owner), GroupSelectPopup.getNameInput(owner));
        GroupSelectPopup.setPopupShown(owner, false);
    }

    @Override
    public boolean isGroupSelected(TaskGroup group) {
        // Compares ids against the popup's selected group, which must be set before this is asked.
        return GroupSelectPopup.getSelectedGroup(owner).getId() == group.getId();
    }
}
