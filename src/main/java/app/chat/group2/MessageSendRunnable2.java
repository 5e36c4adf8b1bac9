/*
 * Sends each captured message, in list order, through the fragment reached via the listener
 * adapter, so the sends can be posted and run later as one Runnable.
 */
package app.chat.group2;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public class MessageSendRunnable2 implements Runnable {
    public final List messages;
    public final MessageListenerAdapter sender;

    public MessageSendRunnable2(MessageListenerAdapter sender, List messages) {
        this.sender = sender;
        this.messages = messages;
    }

    @Override
    public void run() {
        for (EMMessage msg : (List<EMMessage>) this.messages) {
            this.sender.fragment.sendMessage(msg);
        }
    }
}
