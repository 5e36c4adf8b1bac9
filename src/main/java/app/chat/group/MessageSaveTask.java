/*
 * Runnable that hands the stored message to ChatCmdHandler.handleReadAck together with its owner.
 */
package app.chat.group;

import com.hyphenate.chat.EMMessage;

public class MessageSaveTask implements Runnable {
    public final ChatCmdHandler owner;
    public final EMMessage message;

    public MessageSaveTask(ChatCmdHandler chatCmdHandler, EMMessage eMMessage) {
        owner = chatCmdHandler;
        message = eMMessage;
    }

    @Override
    public void run() {
        ChatCmdHandler.handleReadAck(owner, message);
    }
}
