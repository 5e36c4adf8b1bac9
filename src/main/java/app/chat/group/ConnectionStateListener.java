package app.chat.group;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import org.greenrobot.eventbus.EventBus;

import app.chat.event.ConversationChangedEvent;

/**
 * Follows the connection to the chat server: the conversation list is shown again when it comes
 * back, and when the account was logged in elsewhere or removed the user is told the chat
 * service logged out.
 */
public class ConnectionStateListener implements EMConnectionListener {

    public final ChatManager manager;

    public ConnectionStateListener(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnected() {
        EventBus.getDefault().post(new ConversationChangedEvent());
    }

    @Override
    public void onDisconnected(int errorCode) {
        if (errorCode == EMError.CONNECTION_CONFLICT || errorCode == EMError.USER_REMOVED) {
            // Called off the main thread, so the dialog is shown from the main looper.
            manager.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ChatManager.showLogoutDialog(manager);
                }
            });
        }
    }
}
