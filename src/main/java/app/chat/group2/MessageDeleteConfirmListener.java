package app.chat.group2;

import android.content.DialogInterface;

import com.hyphenate.chat.EMMessage;

public class MessageDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final ChatRoomFragment owner;
    public final EMMessage message;

    public MessageDeleteConfirmListener(final ChatRoomFragment owner, final EMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatRoomFragment.deleteMessage(owner, message);
        owner.messageAdapter.refresh();
    }
}
