package app.group.listener2;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.GroupMember;
import com.elnoren.mobile.group.ui.GroupMemberActivity;

/**
 * Add and delete callbacks for the member grid on the owner fragment.
 */
public class GroupMemberCallback implements GroupMemberAdapter.MemberActionListener {

    public final ReplyMeFragment2 owner;

    public GroupMemberCallback(ReplyMeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAddClick() {
        // The owner's accessor result serves as the Intent's Context here.
        Intent intent = new Intent(ReplyMeFragment2.getAdapter(owner), GroupMemberActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("groupInfo", ReplyMeFragment2.getReadCountView(owner));
        intent.putExtra("args", extras);
        // 49151 is the request code the owner must match in onActivityResult.
        owner.startActivityForResult(intent, 49151);
    }

    @Override
    public void onDeleteClick(int position) {
        // The member is stored as current before the delete so the result can find it later.
        GroupMember member = (GroupMember) ReplyMeFragment2.getListView(owner).get(position);
        ReplyMeFragment2.setCurrentMember(owner, member);
        // Second argument 0 is passed unchanged to the owner's delete call.
        owner.deleteMember(ReplyMeFragment2.getReloadView(owner).getUid(), 0);
    }
}
