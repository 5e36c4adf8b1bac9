/*
 * Runnable that loads up to 20 chat-room messages, keyed by the fragment's last message id. It
 * reports the outcome through the fragment's handler: what 1 with no payload when nothing came
 * back, or what 2 with the list as obj.
 */
package app.group.listener;

import android.os.Message;

import app.chat.group.CxChatClient;

import com.ndk.cxim.CXIMMessage;

import java.util.ArrayList;

public class LoadMessagesTask implements Runnable {

    public final GroupChatRoomFragment fragment;

    public LoadMessagesTask(GroupChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The lock is this task instance, so overlapping runs of the same task object execute one
        // at a time.
        synchronized (this) {
            ArrayList<CXIMMessage> message = CxChatClient.getInstance(GroupChatRoomFragment.getAppContext(fragment))
                    .getChatRoomManager()
                    .LoadNumbersChatroomOfMessages(
                            String.valueOf(GroupChatRoomFragment.getRoomId(fragment)),
                            20,
                            GroupChatRoomFragment.getLastMessageId(fragment));
            // A null result and an empty list both take the no-messages path.
            if (message == null || message.size() == 0) {
                GroupChatRoomFragment.getMessageHandler(fragment).sendEmptyMessage(1);
            } else {
                Message msg = GroupChatRoomFragment.getMessageHandler(fragment).obtainMessage();
                msg.obj = message;
                msg.what = 2;
                GroupChatRoomFragment.getMessageHandler(fragment).sendMessage(msg);
            }
        }
    }
}
