/*
 * Dialog button listener that, for any button, calls setManager on its GroupProfileFragment2 with
 * the member and list position captured at construction.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.GroupMember;

public class MemberRemoveListener2 implements DialogInterface.OnClickListener {
    public final int position;
    public final GroupMember member;
    public final GroupProfileFragment2 owner;

    public MemberRemoveListener2(GroupProfileFragment2 groupProfileFragment2, GroupMember groupMember, int position) {
        this.owner = groupProfileFragment2;
        this.member = groupMember;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Both values are fixed when the listener is built; if the list shifts before the click,
        // position may no longer point at this member.
        this.owner.setManager(this.member, this.position);
    }
}
