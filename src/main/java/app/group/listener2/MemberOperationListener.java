/*
 * Routes the choices of a member operation menu to GroupMemberFragment. Remove and set-admin both
 * dismiss the menu, remember the member as selected and ask for confirmation, differing only in
 * the operation code, 0 for remove and 1 for set-admin; freeze and unfreeze update the member's
 * state by uid directly, without dismissing the menu.
 */
package app.group.listener2;

import com.elnoren.mobile.group.GroupMember;

public class MemberOperationListener implements MemberOperationMenu.OperationListener {

    private final GroupMemberFragment presenter;

    public MemberOperationListener(GroupMemberFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRemove(final GroupMember groupMember) {
        GroupMemberFragment.getMenu(presenter).dismiss();
        GroupMemberFragment.setSelectedMember(presenter, groupMember);
        GroupMemberFragment.confirmOperation(presenter, groupMember, 0);
    }

    @Override
    public void onUnfreeze(final GroupMember groupMember) {
        // Passes false to unfreeze; onFreeze passes true for the same uid lookup.
        GroupMemberFragment.updateMemberState(presenter, groupMember.getUid(), false);
    }

    @Override
    public void onSelect(final GroupMember groupMember) {
        GroupMemberFragment.getMenu(presenter).dismiss();
        // The menu is dismissed before the null check, so a null member still closes it without
        // opening any detail.
        if (groupMember == null) {
            return;
        }
        GroupMemberFragment.openMemberDetail(presenter, groupMember);
    }

    @Override
    public void onFreeze(final GroupMember groupMember) {
        GroupMemberFragment.updateMemberState(presenter, groupMember.getUid(), true);
    }

    @Override
    public void onSetAdmin(final GroupMember groupMember) {
        GroupMemberFragment.getMenu(presenter).dismiss();
        GroupMemberFragment.setSelectedMember(presenter, groupMember);
        GroupMemberFragment.confirmOperation(presenter, groupMember, 1);
    }

    @Override
    public void onCancel() {
        GroupMemberFragment.onMenuCancelled(presenter);
    }
}
