package app.chat.group2;

import com.elnoren.study.contacts.ContactPersonInfo;

/**
 * Routes member-row actions from the member list back to the owning fragment; each action
 * delegates to a static helper on GroupDismissFragment.
 */
public class ContactSelectHandler implements GroupMemberAdapter2.MemberActionListener {
    public final GroupDismissFragment owner;

    public ContactSelectHandler(GroupDismissFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFriendAction(ContactPersonInfo person) {
        // The list is reset before the null check so a tap always restores the row, even when no
        // person is attached.
        GroupDismissFragment.getListView(owner).reset();
        if (person == null) {
            return;
        }
        GroupDismissFragment.openMemberProfile(owner, person);
    }

    @Override
    public void onChatAction(ContactPersonInfo person) {
        // The boolean selects the chat path; onMoreAction passes false for the same check.
        GroupDismissFragment.validateFriend(owner, person.getUid(), true);
    }

    @Override
    public void onMoreAction(ContactPersonInfo person) {
        GroupDismissFragment.validateFriend(owner, person.getUid(), false);
    }
}
