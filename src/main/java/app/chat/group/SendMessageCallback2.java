/*
 * Callback that, once its operation succeeds, sends the stored message as the current user and
 * posts a ChatListRefreshEvent so chat lists refresh for that conversation. Errors and progress
 * are ignored.
 */
package app.chat.group;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import chat.info.event.ChatListRefreshEvent;

import org.greenrobot.eventbus.EventBus;

public final class SendMessageCallback2 implements EMCallBack {

    public final EMMessage message;

    public SendMessageCallback2(EMMessage message) {
        this.message = message;
    }

    @Override
    public void onSuccess() {
        final EMConversation conversation = EMClient.getInstance().chatManager().
                getConversation(message.conversationId());
        if (conversation != null) {
            // Loads up to 20 more messages from the local database into the conversation, and only
            // when the conversation exists.
            conversation.loadMoreMsgFromDB(null, 20);
        }
        // The sender is overwritten with the logged-in user before sending.
        message.setFrom(EMClient.getInstance().getCurrentUser());
        EMClient.getInstance().chatManager().sendMessage(message);
        EventBus.getDefault().post(new ChatListRefreshEvent(message.conversationId()));
    }

    /**
     * Failures produce no send and no refresh event.
     */
    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onProgress(int i, String s) {
    }
}
