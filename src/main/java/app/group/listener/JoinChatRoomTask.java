/*
 * Runnable that joins the fragment's chat room through the shared chat client's room manager and
 * stores the returned room object on the fragment.
 */
package app.group.listener;

import android.content.Context;

import app.chat.group.CxChatClient;
import com.ndk.cxim.room.CXIMChatRoomManager;

public class JoinChatRoomTask implements Runnable {

    public final GroupChatRoomFragment fragment;

    public JoinChatRoomTask(GroupChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int id = GroupChatRoomFragment.getRoomId(fragment);
        Context ctx = GroupChatRoomFragment.getAppContext(fragment);
        // The manager takes the room id as a string, so an id of 42 is passed as "42".
        String key = String.valueOf(id);

        CxChatClient client = CxChatClient.getInstance(ctx);
        CXIMChatRoomManager manager = client.getChatRoomManager();

        GroupChatRoomFragment.setChatRoom(fragment, manager.JoinChatRoom(key));
    }
}
