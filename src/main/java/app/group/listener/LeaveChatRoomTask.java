/*
 * Runnable that leaves the fragment's chat room by its id. It returns early when the chat client
 * is not connected, so a disconnected run does nothing.
 */
package app.group.listener;

import app.chat.group.CxChatClient;

public class LeaveChatRoomTask implements Runnable {

    public final GroupChatRoomFragment owner;

    public LeaveChatRoomTask(GroupChatRoomFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!CxChatClient.getInstance(GroupChatRoomFragment.getAppContext(owner)).isConnected())
            return;
        CxChatClient.getInstance(GroupChatRoomFragment.getAppContext(owner)).getChatRoomManager().LeaveChatRoom(String.valueOf(GroupChatRoomFragment.getRoomId(owner)));
    }
}
