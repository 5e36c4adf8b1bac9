package app.live.ui;

import com.elnoren.mobile.R;

import app.common.util.ToastUtils2;

/**
 * Main-thread result of deleting a message; only on success is the local item removed and the
 * command sent.
 */
public class ChatDeleteRunnable implements Runnable {
    public final LiveChatFragment chat;
    public final boolean success;
    public final String messageId;

    public ChatDeleteRunnable(LiveChatFragment chat,
                              boolean success,
                              String messageId) {
        this.chat = chat;
        this.success = success;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        if (success) {
            // The local removal comes before the delete command.
            LiveChatFragment.callRemoveSelectedMessage(chat);
            LiveChatFragment.callSendDeleteCommand(chat, messageId);
        } else {
            ToastUtils2.showToast(LiveChatFragment.getChatContext(chat),
                    R.string.chat_delete_error);
        }
    }
}
