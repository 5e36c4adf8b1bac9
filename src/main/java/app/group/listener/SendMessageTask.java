/*
 * Runnable that sends one message through the chat manager, using the host fragment's activity as
 * the client context.
 */
package app.group.listener;

import app.chat.group.CxChatClient;

import com.ndk.cxim.CXIMMessage;

public class SendMessageTask implements Runnable {

    public final GroupChatRoomFragment host;
    public final CXIMMessage message;

    public SendMessageTask(GroupChatRoomFragment host, CXIMMessage message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void run() {
        // getActivity() is read at run time, so the host must still be attached when this runs.
        CxChatClient.getInstance(host.getActivity()).getChatManager().sendMessage(message);
    }
}
