/*
 * Runnable that resets the fragment's pending-send state and inverts its silent flag. It then
 * shows the chat-connection error toast.
 */
package app.live.ui;

import com.elnoren.mobile.R;

import app.common.util.ToastUtils2;

public class ChatForbidRunnable implements Runnable {
    public final LiveCximFragment chat;

    public ChatForbidRunnable(LiveCximFragment chat) {
        this.chat = chat;
    }

    @Override
    public void run() {
        LiveCximFragment.setSendLocalId(chat, "");
        LiveCximFragment.getSendRetryCount(chat).set(0);
        // Inverts the shared flag whatever its current value is, so running this twice restores
        // the original state.
        LiveCximFragment.getSilentFlag(chat).set(!LiveCximFragment.getSilentFlag(chat).get());
        ToastUtils2.showToast(LiveCximFragment.getChatContext(chat),
                R.string.tip_connect_chat_error);
    }
}
