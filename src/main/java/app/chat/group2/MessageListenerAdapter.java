/*
 * Passes the chat SDK's message callbacks on to ChatRoomFragment. New messages of the open chat
 * are marked read and saved, and command messages are handled after a short delay. Read receipts
 * for this chat refresh the read marks, and the remaining callbacks do nothing.
 */
package app.chat.group2;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

public class MessageListenerAdapter implements EMMessageListener {
    public final ChatRoomFragment fragment;

    public MessageListenerAdapter(ChatRoomFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onMessageReceived(List<EMMessage> list) {
        for (EMMessage message : list) {
            if (fragment.isCurrentChat(message)) {
                message.setUnread(false);
                EMClient.getInstance().chatManager().updateMessage(message);
            }
        }
        // The list is refreshed after every batch, even when no message belonged to the current
        // chat.
        fragment.refreshMessages();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        // The batch is passed to MessageSendRunnable2 and posted 100 ms later on the fragment's
        // handler.
        ChatRoomFragment.getHandler(fragment).postDelayed(new MessageSendRunnable2(this,list), 100);
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
        boolean found = false;
        for (EMMessage message : list) {
            // Null entries are skipped; one matching receipt is enough, and refreshReadStatus runs
            // at most once per batch.
            if (message != null && message.getTo().equals(ChatRoomFragment.getChatId(fragment))) {
                found = true;
            }
        }
        if (found) {
            fragment.messageAdapter.refreshReadStatus();
        }
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
    }
}
