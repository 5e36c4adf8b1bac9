/*
 * Runnable that, when run, shows a toast with the join-chat-room error text, using the chat
 * context taken from the LiveCximFragment given at construction.
 */
package app.live.ui;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;

public class JoinChatRoomErrorTask implements Runnable {
    public final LiveCximFragment owner;

    public JoinChatRoomErrorTask(LiveCximFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils2.showToast(LiveCximFragment.getChatContext(owner), R.string.tip_join_chat_room_error);
    }
}
