/*
 * Routes incoming chat SDK messages to ChatManager's static handlers, passing along the
 * ChatManager given at construction. Normal messages go through batch loading (only when
 * SettingPreferences.state is 0) and then three per-message handlers, and one
 * ConversationChangedEvent is posted per batch. Command messages go only to handleCmdMessage, and
 * read, delivery, recall and change callbacks are ignored.
 */
package app.chat.group;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import action.SettingPreferences;
import app.chat.event.ConversationChangedEvent;

public class ChatMessageListener implements EMMessageListener {
    public final ChatManager manager;

    public ChatMessageListener(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // The whole batch is handed to handleLoadMessages before any per-message handling, and
        // only while SettingPreferences.state equals 0.
        if (SettingPreferences.state == 0) {
            ChatManager.handleLoadMessages(this.manager, messages);
        }

        Iterator iterator = messages.iterator();

        while(iterator.hasNext()) {
            // Each message runs through received, group-attachment and log handling in that order.
            EMMessage message = (EMMessage)iterator.next();
            ChatManager.handleReceivedMessage(this.manager, message);
            ChatManager.handleGroupAttachment(this.manager, message);
            ChatManager.handleLogMessage(this.manager, message);
        }

        // Posted once per batch rather than per message, so three messages arriving together
        // trigger a single conversation refresh.
        EventBus.getDefault().post(new ConversationChangedEvent());
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        Iterator iterator = messages.iterator();

        while(iterator.hasNext()) {
            EMMessage message = (EMMessage)iterator.next();
            ChatManager.handleCmdMessage(this.manager, message);
        }

    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }
}
