/*
 * Converts every message of the owner's conversation and posts the converted list to the owner's
 * handler. It then sends message 1 right away and again 200 ms later.
 */
package app.chat.group;

import java.util.List;

public class MessageLoadTask2 implements Runnable {
    public final ChatMessageList owner;

    public MessageLoadTask2(ChatMessageList chatMessageList){
        this.owner=chatMessageList;
    }

    @Override
    public void run() {
        // message 0 carries the loaded list
        List list = ChatMessageList.convertMessages(owner, ChatMessageList.getConversationOf(owner).getAllMessages());
        ChatMessageList.getHandler(owner).sendMessage(ChatMessageList.getHandler(owner).obtainMessage(0,list));
        ChatMessageList.getHandler(owner).sendEmptyMessage(1);
        ChatMessageList.getHandler(owner).sendEmptyMessageDelayed(1, 200);
    }
}
