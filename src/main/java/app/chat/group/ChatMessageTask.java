/*
 * A Runnable that puts off ChatCmdHandler.revokeMessage for the stored handler and message until
 * something runs it.
 */
package app.chat.group;

import com.hyphenate.chat.EMMessage;

public class ChatMessageTask implements Runnable{
    public final ChatCmdHandler owner;
    public final EMMessage message;


    public ChatMessageTask(ChatCmdHandler chatCmdHandler, EMMessage emMessage){
        this.owner=chatCmdHandler;
        this.message=emMessage;
    }
    @Override
    public void run() {
        ChatCmdHandler.revokeMessage(owner,message);
    }
}
