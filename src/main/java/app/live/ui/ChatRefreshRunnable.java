/*
 * Runnable that copies the fragment's pending text into its send-local-id field.
 */
package app.live.ui;

public class ChatRefreshRunnable implements Runnable {
    public final LiveCximFragment chat;

    public ChatRefreshRunnable(LiveCximFragment chat) {
        this.chat = chat;
    }

    @Override
    public void run() {
        LiveCximFragment.setSendLocalId(chat, LiveCximFragment.getPendingText(chat));
    }
}
