/*
 * Runnable that rebuilds the message list of the owning ChatMessageList from its conversation and
 * sends three messages to that list's handler in a fixed order.
 */
package app.chat.group;

import android.os.Message;

import java.util.List;

public class ChatRefreshTask2 implements Runnable {
    public final ChatMessageList owner;
    public final String content;

    public ChatRefreshTask2(ChatMessageList chatMessageList, String content) {
        this.owner = chatMessageList;
        this.content = content;
    }

    @Override
    public void run() {
        List messages = ChatMessageList.convertMessages(this.owner,
                ChatMessageList.getConversationOf(this.owner).getAllMessages());
        // The converted list goes as message 0, followed by empty message 2 and then message 4
        // carrying the content. Because all three go to the same handler queue, they are handled
        // in this order.
        ChatMessageList.getHandler(this.owner).sendMessage(
                ChatMessageList.getHandler(this.owner).
                        obtainMessage(0, messages));
        ChatMessageList.getHandler(this.owner).sendEmptyMessage(2);
        Message msg = new Message();
        msg.what = 4;
        msg.obj = this.content;
        ChatMessageList.getHandler(this.owner).sendMessage(msg);
    }
}
