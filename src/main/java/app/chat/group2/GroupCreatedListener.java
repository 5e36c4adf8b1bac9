/*
 * Adapts the group creator's callback to the create-chat activity: a selected group goes straight
 * to the activity's static handler, with the activity as the first argument.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.CreateChatOrAddMemberActivity;
import com.hyphenate.chat.EMGroup;

import app.chat.group.GroupCreator;

public class GroupCreatedListener implements GroupCreator.GroupListener {
    public final CreateChatOrAddMemberActivity activity;

    public GroupCreatedListener(CreateChatOrAddMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupSelected(EMGroup group) {
        CreateChatOrAddMemberActivity.handleGroupSelected(this.activity, group);
    }
}
