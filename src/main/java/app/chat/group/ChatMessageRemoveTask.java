/*
 * A Runnable that, when run, calls ChatCmdHandler.updateConversationTime with the handler and the
 * message it was built with.
 */
package app.chat.group;

import com.hyphenate.chat.EMMessage;

public class ChatMessageRemoveTask implements Runnable {
    public final ChatCmdHandler owner;
    public final EMMessage message;


    public ChatMessageRemoveTask(ChatCmdHandler chatCmdHandler, EMMessage emMessage){
        owner=chatCmdHandler;
        message=emMessage;
    }

    @Override
    public void run() {
        ChatCmdHandler.updateConversationTime(owner,message);
    }
}
