package app.chat.group;

import android.content.Context;

import app.chat.event.ConversationChangedEvent;
import app.common.module.chat.text.ChatHubStore;

import com.hyphenate.chat.EMMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Messages taken in from the message hub: the conversation list is redrawn to show them.
 */
public class HubStoreListener implements ChatHubStore.Listener {
    public final ChatManager chatManager;
    public final Context context;

    public HubStoreListener(ChatManager chatManager, Context context) {
        this.chatManager = chatManager;
        this.context = context;
    }

    @Override
    public void onMessagesImported(List<EMMessage> messages) {
        EventBus.getDefault().post(new ConversationChangedEvent());
    }
}
