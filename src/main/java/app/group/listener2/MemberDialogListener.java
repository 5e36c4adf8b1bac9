/*
 * Dialog button listener that removes the captured member through
 * GroupProfileFragment.invokeDeleteMember. The which argument is ignored, so any button it is
 * attached to deletes the member.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.GroupMember;

public class MemberDialogListener implements DialogInterface.OnClickListener {

    public final GroupProfileFragment owner;
    public final GroupMember member;

    public MemberDialogListener(GroupProfileFragment owner, GroupMember member) {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupProfileFragment.invokeDeleteMember(owner, member);
    }
}
