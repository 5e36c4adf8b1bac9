package app.chat.group2;

import app.core.mobile.chat.group.ConversationListFragment;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ConversationInfo;

public class ConversationDeleteListener implements DialogInterface.OnClickListener {

    public final ConversationListFragment owner;
    public final ConversationInfo conversation;

    public ConversationDeleteListener(final ConversationListFragment owner, final ConversationInfo conversation) {
        this.owner = owner;
        this.conversation = conversation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConversationListFragment.deleteConversation(owner, conversation.getId(), conversation.isMyGroup());
        ConversationListFragment.getListView(owner).closeMenu();
    }
}
