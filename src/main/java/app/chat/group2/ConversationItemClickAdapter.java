/*
 * Bridges ConversationAdapter2's item-click callback to ConversationListFragment.toggleSelection,
 * passing the clicked conversation and its row view along with the fragment captured at
 * construction.
 */
package app.chat.group2;

import app.core.mobile.chat.group.ConversationListFragment;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.study.contacts.widget.GropChatItemView;

public class ConversationItemClickAdapter implements ConversationAdapter2.ItemClickCallback {
    public final ConversationListFragment host;

    public ConversationItemClickAdapter(ConversationListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(ConversationInfo conversationInfo, GropChatItemView groupChatItemView) {
        ConversationListFragment.toggleSelection(host, conversationInfo, groupChatItemView);
    }
}
