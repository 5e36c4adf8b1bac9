/*
 * Dialog confirmation for one conversation. On press it calls ChatFragment.startSearchOf with the
 * conversation's id and isMyGroup flag, then refreshes the fragment's list view, in that order.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ConversationInfo;

public class DeleteConversationClickListener implements DialogInterface.OnClickListener {
    public final ChatFragment owner;
    public final ConversationInfo info;

    public DeleteConversationClickListener(ChatFragment fragment, ConversationInfo item) {
        owner = fragment;
        info = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatFragment.startSearchOf(owner, info.getId(), info.isMyGroup());
        ChatFragment.listViewOf(owner).refresh();
    }
}
