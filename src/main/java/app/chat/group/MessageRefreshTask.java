/*
 * The same load as MessageLoadTask2: every conversation message is converted and posted to the
 * owner's handler. It is followed by one empty message 2 instead of message 1.
 */
package app.chat.group;

import java.util.List;

public class MessageRefreshTask implements Runnable{
    public final ChatMessageList owner;

    public MessageRefreshTask(ChatMessageList chatMessageList){
        this.owner=chatMessageList;
    }

    @Override
    public void run() {
        // message 0 carries the loaded list
        List list = ChatMessageList.convertMessages(owner, ChatMessageList.getConversationOf(owner).getAllMessages());
        ChatMessageList.getHandler(owner).sendMessage(ChatMessageList.getHandler(owner).obtainMessage(0,list));
        ChatMessageList.getHandler(owner).sendEmptyMessage(2);
    }
}
