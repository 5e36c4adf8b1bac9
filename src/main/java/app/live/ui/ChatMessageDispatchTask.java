/*
 * Runnable posted to the queue's Handler that delivers one message to whatever listener the owning
 * ChatMessageQueue holds at run time, and does nothing when none is set.
 */
package app.live.ui;

import com.ndk.cxim.CXIMMessage;

public class ChatMessageDispatchTask implements Runnable {
    private final ChatMessageQueue.ChatMessageConsumer outer;
    private final CXIMMessage message;

    public ChatMessageDispatchTask(ChatMessageQueue.ChatMessageConsumer outer, CXIMMessage message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        if (ChatMessageQueue.getListener(outer.queue) != null) {
            ChatMessageQueue.getListener(outer.queue).onMessage(message);
        }
    }
}
