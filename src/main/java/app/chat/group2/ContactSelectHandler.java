package app.chat.group2;

import com.elnoren.study.contacts.ContactPersonInfo;

/**
 * Routes member-row actions from the member list back to the owning fragment; each action
 * delegates to a static helper on CourseDetailFragment.
 */
public class ContactSelectHandler implements GroupMemberAdapter2.MemberActionListener {
    public final CourseDetailFragment owner;

    public ContactSelectHandler(CourseDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFriendAction(ContactPersonInfo person) {
        // The list is reset before the null check so a tap always restores the row, even when no
        // person is attached.
        CourseDetailFragment.listViewOf(owner).reset();
        if (person == null) {
            return;
        }
        CourseDetailFragment.confirmDeleteMemberStatic(owner, person);
    }

    @Override
    public void onChatAction(ContactPersonInfo person) {
        // The boolean selects the chat path; onMoreAction passes false for the same check.
        CourseDetailFragment.validateFriendStatic(owner, person.getUid(), true);
    }

    @Override
    public void onMoreAction(ContactPersonInfo person) {
        CourseDetailFragment.validateFriendStatic(owner, person.getUid(), false);
    }
}
