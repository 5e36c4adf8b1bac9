/*
 * Dialog button handler that deletes its message from ChatRoomFragment and then refreshes the
 * message list so the row disappears. It ignores which button was pressed.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.hyphenate.chat.EMMessage;

public class MessageDeleteListener implements DialogInterface.OnClickListener {
    public final ChatRoomFragment owner;
    public final EMMessage message;

    public MessageDeleteListener(ChatRoomFragment owner, EMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatRoomFragment.deleteMessage(owner, message);
        owner.messageListView.refresh();
    }
}
