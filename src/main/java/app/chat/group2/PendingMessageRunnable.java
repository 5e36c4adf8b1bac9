/*
 * Hands a batch of command messages, in list order, to the activity's handleCmdMessage; the raw
 * list is cast, so every element must be an EMMessage.
 */
package app.chat.group2;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public class PendingMessageRunnable implements Runnable {
    private final ChatMessageListener owner;
    private final List messages;

    public PendingMessageRunnable(ChatMessageListener owner, List list) {
        this.owner = owner;
        this.messages = list;
    }

    @Override
    public void run() {
        for (EMMessage message : (List<EMMessage>) this.messages) {
            owner.activity.handleCmdMessage(message);
        }
    }
}
