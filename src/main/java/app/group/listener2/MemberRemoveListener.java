/*
 * Removes a group member after a dialog confirmation, using the member and list index captured
 * when the dialog was built.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.GroupMember;

public class MemberRemoveListener implements DialogInterface.OnClickListener {
    public final GroupMemberFragment owner;
    public final GroupMember member;
    public final int index;

    public MemberRemoveListener(GroupMemberFragment owner, GroupMember member, int index) {
        this.owner = owner;
        this.member = member;
        this.index = index;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // The stored index is passed unchanged, so it has to still match the member's row when the
        // button is pressed.
        this.owner.removeMember(this.member.getUid(), this.index);
    }
}
