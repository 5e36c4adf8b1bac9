/*
 * Wraps a send of the stored EMMessage through EMClient's chat manager in a Runnable; each run
 * sends the message again, and the header reference is only kept.
 */
package chat.attachment.listeners;

import com.elnoren.mobile.chat.widget.ConversationGroupHeader;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

public class SendMessageRunnable implements Runnable {
    public final ConversationGroupHeader header;
    public final EMMessage message;

    public SendMessageRunnable(ConversationGroupHeader header, EMMessage message) {
        this.header = header;
        this.message = message;
    }

    @Override
    public void run() {
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
