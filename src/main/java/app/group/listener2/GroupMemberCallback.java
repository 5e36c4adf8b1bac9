package app.group.listener2;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.GroupMember;
import com.elnoren.mobile.group.ui.GroupMemberActivity;

/**
 * Add, delete and open callbacks for the admin list on the owner fragment.
 */
public class GroupMemberCallback implements GroupMemberAdapter.MemberActionListener {

    public final GroupMemberFragment owner;

    public GroupMemberCallback(GroupMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAddClick() {
        // The member page lets the user appoint admins; the list is read again on return.
        Intent intent = new Intent(owner.getActivity(), GroupMemberActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("groupInfo", GroupMemberFragment.getGroup(owner));
        intent.putExtra("args", extras);
        owner.startActivityForResult(intent, GroupMemberFragment.REQUEST_ADD_ADMIN);
    }

    @Override
    public void onDeleteClick(int position) {
        // The member is stored as current before the delete so the result can find it later.
        GroupMember member = GroupMemberFragment.getAdmins(owner).get(position);
        GroupMemberFragment.setCurrentMember(owner, member);
        // Second argument 0 is passed unchanged to the owner's delete call.
        owner.deleteMember(GroupMemberFragment.getCurrentMember(owner).getUid(), 0);
    }

    @Override
    public void onMemberClick(GroupMember member) {
        GroupMemberFragment.openMemberDetail(owner, member);
    }

    @Override
    public void onDetailClick() {
        owner.openGroupMembers();
    }
}
