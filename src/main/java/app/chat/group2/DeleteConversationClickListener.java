package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ConversationInfo;

public class DeleteConversationClickListener implements DialogInterface.OnClickListener {
    public final GroupChatListFragment owner;
    public final ConversationInfo info;

    public DeleteConversationClickListener(GroupChatListFragment fragment, ConversationInfo item) {
        owner = fragment;
        info = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs the removal for the conversation id and group ownership, then refreshes the list.
        GroupChatListFragment.startSearchOf(owner, info.getId(), info.isMyGroup());
        GroupChatListFragment.listViewOf4(owner).refresh();
    }
}
