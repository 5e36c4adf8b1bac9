package app.live.ui;

public class ChatRefreshRunnable implements Runnable {
    public final LiveChatFragment chat;

    public ChatRefreshRunnable(LiveChatFragment chat) {
        this.chat = chat;
    }

    @Override
    public void run() {
        // Stores the pending text as the send local id.
        LiveChatFragment.setSendLocalId(chat, LiveChatFragment.getPendingText(chat));
    }
}
