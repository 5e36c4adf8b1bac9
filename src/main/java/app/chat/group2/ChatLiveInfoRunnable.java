/*
 * Wraps one call that hands the captured live-info object to the chat room fragment for display,
 * so the call can be posted as a Runnable.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ChatLiveInfo2;

public class ChatLiveInfoRunnable implements Runnable {
    public final ChatRoomFragment controller;
    public final ChatLiveInfo2 info;

    public ChatLiveInfoRunnable(ChatRoomFragment controller, ChatLiveInfo2 info) {
        this.controller = controller;
        this.info = info;
    }

    @Override
    public void run() {
        this.controller.showChatLiveInfo(this.info);
    }
}
