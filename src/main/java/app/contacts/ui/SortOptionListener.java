/*
 * Stores the chosen sort option id as the fragment's tab index, then clears the fragment's
 * need-refresh flag.
 */
package app.contacts.ui;

import app.contacts.popup.SortPopupHelper;

public class SortOptionListener implements SortPopupHelper.SortPopupCallback {
    public final AddGroupMemberFragment owner;

    public SortOptionListener(AddGroupMemberFragment addGroupMemberFragment) {
        owner = addGroupMemberFragment;
    }

    @Override
    public void onUnitSelected(int id) {
        AddGroupMemberFragment.setTabIndexStatic(owner, id);
        owner.setNeedRefresh(false);
    }

}
