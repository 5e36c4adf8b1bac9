/*
 * Dialog button handler that removes the captured member from the group through
 * GroupProfileFragment2.runRemoveFromGroup.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.GroupMember;

public class MemberDeleteDialogListener implements DialogInterface.OnClickListener {

    public final GroupProfileFragment2 owner;
    public final GroupMember member;

    public MemberDeleteDialogListener(GroupProfileFragment2 owner, GroupMember member) {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button wired to this handler triggers the removal.
        GroupProfileFragment2.runRemoveFromGroup(owner, member);
    }
}
