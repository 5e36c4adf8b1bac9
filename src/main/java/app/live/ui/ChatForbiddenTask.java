/*
 * Runnable that shows the chat-forbidden error toast, using the host context it gets from the
 * owning chat fragment.
 */
package app.live.ui;

import app.common.util.ToastUtils2;
import com.elnoren.mobile.R;

public class ChatForbiddenTask implements Runnable {

    public final LiveCximFragment owner;

    public ChatForbiddenTask(final LiveCximFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils2.showToast(LiveCximFragment.getHostContext(owner), R.string.chat_forbidden_error);
    }
}
