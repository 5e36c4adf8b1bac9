/*
 * Passes an item click from ConversationAdapter2 to ChatFragment.toggleOf, with the clicked
 * conversation and its item view unchanged.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.study.contacts.widget.GropChatItemView;

public class GroupChatItemClickListener2 implements ConversationAdapter2.ItemClickCallback {
    public final ChatFragment host;

    public GroupChatItemClickListener2(ChatFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(ConversationInfo conv, GropChatItemView view) {
        ChatFragment.toggleOf(host, conv, view);
    }
}
