/*
 * Keeps the fragment's selection in step with its select-all checkbox: checking copies every
 * contact into the selection, and unchecking empties it. Each change updates the select-all text,
 * redraws the adapter and refreshes the selected count.
 */
package app.contacts.ui;

import android.widget.CompoundButton;

public class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final GroupMemberListFragment fragment;

    public SelectAllCheckListener(GroupMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The selection is cleared before adding, so contacts already selected are not added
            // twice.
            GroupMemberListFragment.getSelectedItems(fragment).clear();
            GroupMemberListFragment.getSelectedItems(fragment).addAll(GroupMemberListFragment.getContacts(fragment));
            GroupMemberListFragment.updateSelectAllText(fragment, true);
        } else {
            GroupMemberListFragment.getSelectedItems(fragment).clear();
            GroupMemberListFragment.updateSelectAllText(fragment, false);
        }
        GroupMemberListFragment.getAdapter(fragment).notifyDataSetChanged();
        GroupMemberListFragment.updateSelectCountFor(fragment);
    }
}
