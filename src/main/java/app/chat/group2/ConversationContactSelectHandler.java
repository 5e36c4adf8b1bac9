/*
 * Routes member-row actions from a GroupMemberAdapter2 back to a ConversationGroupDetailActivity.
 * The friend action opens the member's profile. The chat and more actions both run the activity's
 * friend validation for the member's uid and differ only in the boolean flag.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;
import com.elnoren.study.contacts.ContactPersonInfo;

public class ConversationContactSelectHandler implements GroupMemberAdapter2.MemberActionListener {

    public final ConversationGroupDetailActivity activity;

    public ConversationContactSelectHandler(ConversationGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFriendAction(ContactPersonInfo person) {
        // The list is reset even when person is null, because the reset comes before the null
        // check.
        activity.listView.reset();
        if (person == null) {
            return;
        }
        ConversationGroupDetailActivity.openMemberProfile(activity, person);
    }

    @Override
    public void onChatAction(ContactPersonInfo person) {
        ConversationGroupDetailActivity.validateFriend(activity, person.getUid(), true);
    }

    @Override
    public void onMoreAction(ContactPersonInfo person) {
        ConversationGroupDetailActivity.validateFriend(activity, person.getUid(), false);
    }
}
