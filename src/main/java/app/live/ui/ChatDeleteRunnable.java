/*
 * Runnable that finishes a chat message deletion. On success it updates the fragment and notifies
 * others; on failure it only shows an error toast.
 */
package app.live.ui;

import com.elnoren.mobile.R;

import app.common.util.ToastUtils2;

public class ChatDeleteRunnable implements Runnable {
    public final LiveCximFragment chat;
    public final boolean success;
    public final String messageId;

    public ChatDeleteRunnable(LiveCximFragment chat,
                              boolean success,
                              String messageId) {
        this.chat = chat;
        this.success = success;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        if (success) {
            // The selected message is removed from the local list first. Then a delete command
            // carrying the same message id is sent, so other clients can drop it too.
            LiveCximFragment.callRemoveSelectedMessage(chat);
            LiveCximFragment.callSendDeleteCommand(chat, messageId);
        } else {
            ToastUtils2.showToast(LiveCximFragment.getChatContext(chat),
                    R.string.chat_delete_error);
        }
    }
}
