/*
 * Handles the actions of a group info header for a group fragment. Edit name, add member, QR code
 * and set admin each start a screen with an "args" bundle that holds the group under "groupInfo".
 * Three of these start for a result, so the fragment can react when the screen returns. Member
 * list, reload, leave and tab changes go straight to the fragment.
 */
package app.group.listener2;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAddMemberActivity;
import com.elnoren.mobile.group.ui.GroupNameEditActivity;
import com.elnoren.mobile.group.ui.GroupQRCodeActivity;
import com.elnoren.mobile.group.ui.SetGroupAdminActivity;
import com.elnoren.mobile.group.ui.ViewGroupInfoHeader;

public class GroupInfoHeaderCallback implements ViewGroupInfoHeader.Callback {
    public final GroupFragment owner;

    public GroupInfoHeaderCallback(GroupFragment groupFragment) {
        this.owner = groupFragment;
    }

    @Override
    public void onEditName(Group group) {
        // A null group leaves nothing to edit, so no screen opens.
        if (group == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("groupInfo", group);
        Intent intent = new Intent(GroupFragment.getContext(owner), GroupNameEditActivity.class);
        intent.putExtra("args", bundle);
        // The request code is returned with the result, so the fragment can tell this screen apart
        // from the ones launched with 65297 and 65329.
        owner.startActivityForResult(intent, 65281);
    }

    @Override
    public void onAddMember() {
        Intent intent = new Intent(GroupFragment.getContext(owner), GroupAddMemberActivity.class);
        Bundle bundle = new Bundle();
        // Here the group comes from the fragment rather than from an argument, and "from" is set
        // to 1.
        bundle.putInt("from", 1);
        bundle.putParcelable("groupInfo", GroupFragment.getGroup(owner));
        intent.putExtra("args", bundle);
        owner.startActivityForResult(intent, 65297);
    }

    @Override
    public void onMembersClick() {
        owner.openGroupMembers();
    }

    @Override
    public void onQrCode() {
        Intent intent = new Intent(GroupFragment.getContext(owner), GroupQRCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("groupInfo", GroupFragment.getGroup(owner));
        intent.putExtra("args", bundle);
        owner.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        GroupFragment.reloadGroup(owner);
    }

    @Override
    public void onSetAdmin() {
        Intent intent = new Intent(GroupFragment.getContext(owner), SetGroupAdminActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("groupInfo", GroupFragment.getGroup(owner));
        intent.putExtra("args", bundle);
        owner.startActivityForResult(intent, 65329);
    }

    @Override
    public void onLeave() {
        // Leaving does not reload anything here. It only sets the fragment's refresh flag to true.
        GroupFragment.setNeedRefresh(owner, true);
    }

    @Override
    public void onTabSelected(int position) {
        GroupFragment.setPageIndex(owner, position);
    }
}
