/*
 * Reacts to chat-server connection changes. On connect it reloads groups and conversations into
 * the SDK's local state and posts a ConversationChangedEvent. On disconnect it posts the same
 * event, and first logs out when the error code is 206.
 */
package app.chat.group;

import android.util.Log;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;

import app.chat.event.ConversationChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class ChatConnectionListener implements EMConnectionListener {

    public final ChatManager chatManager;

    public ChatConnectionListener(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public void onConnected() {
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        EventBus.getDefault().post(new ConversationChangedEvent());
        Log.d("ChatManager", "onConnected");
    }

    @Override
    public void onDisconnected(int error) {
        // The log line records 206 as CONNECTION_CONFLICT, and only that code leads to a logout.
        // Every other disconnect just posts the event.
        if (error == 206) {
            EMClient.getInstance().logout(false);
            Log.d("ChatManager", "onDisconnected:" + "EMError.CONNECTION_CONFLICT");
        }
        EventBus.getDefault().post(new ConversationChangedEvent());
    }
}
