/*
 * Receives chat SDK callbacks for the open ChattingActivity and turns them into UI work. New
 * messages that the activity accepts are marked read and persisted through the chat manager. Each
 * one either sets a flag for a single list refresh at the end of the batch or is removed from the
 * activity's message cache. Command messages are handed on after a 100 ms delay through
 * PendingMessageRunnable, and read receipts refresh the list when any of them is addressed to the
 * current chat user.
 */
package app.chat.group2;

import android.text.TextUtils;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import app.datalist.IntentExtras;

import java.util.List;

public class ChatMessageListener implements EMMessageListener {

    public final ChattingActivity activity;

    public ChatMessageListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Collected across the whole batch, so refreshMessages runs at most once however many
        // messages arrive.
        boolean needRefresh = false;
        for (EMMessage message : messages) {
            if (activity.shouldHandle(message)) {
                // Only incoming messages fire the receive hook, but every accepted message,
                // incoming or not, is still marked read and saved below.
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    ChattingActivity.onReceiveMessage(activity);
                }
                message.setUnread(false);
                EMClient.getInstance().chatManager().updateMessage(message);
                // A refresh is needed unless the chat is in mode code35 with the list already at
                // the bottom; in that case the message is only removed from the cache by its id.
                if (activity.chatMode != IntentExtras.code35
                        || !activity.chatListView.isAtBottom()) {
                    needRefresh = true;
                } else {
                    ChattingActivity.getMessageCache(activity).removeMessageInCache(message.getMsgId());
                }

                String classInfo = message.getStringAttribute("classInfo",
                        null);
                // A message with a non-empty classInfo attribute also posts a LoadRunnable to the
                // activity's handler.
                if (!TextUtils.isEmpty(classInfo)) {
                    activity.messageHandler.post(new LoadRunnable(this));
                }
            }
        }

        if (needRefresh) {
            activity.refreshMessages();
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        // The batch is handled later on the thread of the activity's messageHandler, 100 ms after
        // it arrives.
        activity.messageHandler.postDelayed(new PendingMessageRunnable(this, messages), 100);
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        boolean needRefresh = false;
        // Null entries are skipped; one message addressed to the chat user is enough to refresh
        // the list once.
        for (EMMessage message : messages) {
            if (message != null) {
                if (message.getTo().equals(activity.chatUserId)) {
                    needRefresh = true;
                }
            }
        }
        if (needRefresh) {
            activity.chatListView.refresh();
        }
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

}
