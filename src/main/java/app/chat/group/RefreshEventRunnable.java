/*
 * Reloads the owning callback's chat message list, then posts a ConversationChangedEvent so
 * subscribers can refresh their conversation views.
 */
package app.chat.group;

import app.chat.event.ConversationChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class RefreshEventRunnable implements Runnable {
    public final ChatMessageList.SendStatusCallback owner;

    public RefreshEventRunnable(ChatMessageList.SendStatusCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.chatMessageList.refreshMessages();
        EventBus.getDefault().post(new ConversationChangedEvent());
    }
}
