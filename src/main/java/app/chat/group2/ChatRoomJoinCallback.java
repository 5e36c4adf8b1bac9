/*
 * Receives the result of joining a chat room. On success it first binds the room to the fragment
 * and then loads the room's details.
 */
package app.chat.group2;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;

public class ChatRoomJoinCallback implements EMValueCallBack<EMChatRoom> {
    public final ChatRoomFragment owner;

    public ChatRoomJoinCallback(ChatRoomFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(EMChatRoom value) {
        ChatRoomFragment.bindChatRoom(owner, value);
        ChatRoomFragment.loadChatRoomInfo(owner, value);
    }

    @Override
    public void onError(int error, String errorMsg) {
    }
}
