/*
 * EMCallBack for a message operation on a ChatMessageList. On success it can remove the message
 * from the list and then refreshes it. On failure it shows the recall-failed toast.
 */
package app.chat.group;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

public class SendMessageCallback implements EMCallBack {

    public final boolean saveOnSuccess;

    public final EMMessage message;

    public SendMessageCallback(ChatMessageList chatList, boolean saveOnSuccess, EMMessage message) {
        this.chatList = chatList;
        this.saveOnSuccess = saveOnSuccess;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        // When saveOnSuccess is true, the message is removed before the refresh, so the refreshed
        // list no longer shows it.
        if (saveOnSuccess) {
            ChatMessageList.removeMessageFor(chatList, message);
        }
        chatList.refreshMessages();
    }

    @Override
    public void onError(int code, String error) {
        // Posted through the list's handler, so the toast runs on that handler's thread rather
        // than the callback's thread.
        ChatMessageList.getHandler(chatList).post(new RecallFailRunnable(this));
    }

    public final ChatMessageList chatList;

    @Override
    public void onProgress(int progress, String status) {

    }


}
