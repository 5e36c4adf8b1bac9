/*
 * Dialog button handler that asks the group profile fragment to set the given member as manager,
 * at its list position, whichever button was pressed.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.GroupMember;

public class MemberActionDialogListener implements DialogInterface.OnClickListener {
    public final GroupProfileFragment owner;
    public final GroupMember member;
    /**
     * List index fixed at construction and passed unchanged to setManager.
     */
    public final int position;

    public MemberActionDialogListener(GroupProfileFragment owner, GroupMember member, int position) {
        this.owner = owner;
        this.member = member;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.setManager(this.member, this.position);
    }
}
