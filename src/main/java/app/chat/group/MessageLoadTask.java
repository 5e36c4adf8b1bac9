/*
 * Reads all messages of the list's conversation, runs them through processMessages and sends the
 * result to the list's handler as a message with what 0 and the processed list as obj.
 */
package app.chat.group;

import android.os.Message;

import java.util.List;

public class MessageLoadTask implements Runnable {
    public final ChatMessageList messageList;

    public MessageLoadTask(ChatMessageList chatMessageList) {
        this.messageList = chatMessageList;
    }

    @Override
    public void run() {
        List messages = ChatMessageList.processMessages(this.messageList, ChatMessageList.getConversation(this.messageList).getAllMessages());
        Message msg = ChatMessageList.getHandler(this.messageList).obtainMessage(0, messages);
        ChatMessageList.getHandler(this.messageList).sendMessage(msg);
    }
}
