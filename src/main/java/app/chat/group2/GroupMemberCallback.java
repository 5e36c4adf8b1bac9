/*
 * Handles member row actions for GroupMemberFragment. The friend action resets the member list
 * view and asks to confirm removing that member. The chat and more actions record the member as
 * pending and request friend validation, passing true for chat and false for more.
 */
package app.chat.group2;

import com.elnoren.study.contacts.ContactPersonInfo;

public class GroupMemberCallback implements GroupMemberAdapter2.MemberActionListener {

    public final GroupMemberFragment owner;

    public GroupMemberCallback(GroupMemberFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFriendAction(ContactPersonInfo personInfo)
    {
        GroupMemberFragment.memberListViewOf(owner).reset();
        // The list view is reset even when personInfo is null.
        if (personInfo == null) return;
        GroupMemberFragment.requestConfirmDeleteMember(owner, personInfo);
    }

    @Override
    public void onChatAction(ContactPersonInfo personInfo)
    {
        GroupMemberFragment.setPendingMember(owner, personInfo);
        GroupMemberFragment.requestValidateFriend(owner, personInfo.getUid(), true);
    }

    @Override
    public void onMoreAction(ContactPersonInfo personInfo)
    {
        GroupMemberFragment.setPendingMember(owner, personInfo);
        GroupMemberFragment.requestValidateFriend(owner, personInfo.getUid(), false);
    }
}
