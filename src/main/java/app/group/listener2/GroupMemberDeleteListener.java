/*
 * Dialog confirm handler that removes the member captured at construction through
 * GroupMemberManager's static removeMember. The removal runs for whichever button fires it, since
 * the button index is not checked.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.GroupMember;

public class GroupMemberDeleteListener implements DialogInterface.OnClickListener {

    public final GroupMemberManager owner;
    public final GroupMember member;

    public GroupMemberDeleteListener(GroupMemberManager owner, GroupMember member) {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        GroupMemberManager.removeMember(owner, member);
    }
}
