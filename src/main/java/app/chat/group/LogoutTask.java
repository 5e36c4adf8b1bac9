/*
 * Logs out of the chat SDK when run. The callback form of logout is used only when a callback was
 * supplied, so the caller can be told when logout finishes.
 */
package app.chat.group;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class LogoutTask implements Runnable {
    public final ChatManager manager;
    public final EMCallBack callback;

    public LogoutTask(ChatManager manager, EMCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback == null) {
            EMClient.getInstance().logout(true);
        } else {
            EMClient.getInstance().logout(true, this.callback);
        }

    }
}
