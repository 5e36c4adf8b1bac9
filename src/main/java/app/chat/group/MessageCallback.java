/*
 * Wraps an SDK send callback. On success, the sent message is first reported to ChattingActivity
 * with the sender's context and then passed to the wrapped callback; errors and progress are only
 * forwarded. The wrapped callback may be null, and then only the success report happens.
 */
package app.chat.group;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

public class MessageCallback implements EMCallBack {
    public final MessageSender owner;
    public final EMMessage message;
    public final EMCallBack callback;

    public MessageCallback(MessageSender owner, EMMessage message, EMCallBack callback) {
        this.owner = owner;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        ChattingActivity.onMessageSent(MessageSender.getContext(owner), message);
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    public void onError(int i, String errorMsg) {
        if (this.callback != null) {
            this.callback.onError(i, errorMsg);
        }
    }

    @Override
    public void onProgress(int progress, String status) {
        if (this.callback != null) {
            this.callback.onProgress(progress, status);
        }
    }
}
