/*
 * Send callback for an offline call invitation. Whether sending succeeds or fails, the message is
 * deleted from its local conversation, so it is not kept in chat history. Progress reports are
 * ignored.
 */
package app.chat.group;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

public class MessageSendCallback implements EMCallBack {
    public final OfflineCallPushProvider owner;
    public final EMMessage message;
    public final String toUser;

    public MessageSendCallback(OfflineCallPushProvider owner, EMMessage message, String toUser) {
        this.owner = owner;
        this.message = message;
        this.toUser = toUser;
    }

    @Override
    public void onSuccess() {
        owner.removeLocalMessage(message, toUser);
    }

    @Override
    public void onError(int code, String error) {
        owner.removeLocalMessage(message, toUser);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
