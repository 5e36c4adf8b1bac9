/*
 * Runnable that asks the chat fragment to scroll its message list to the bottom after a delay.
 */
package app.live.ui;

public class ChatRunnable implements Runnable {
    public final LiveCximFragment chat;

    public ChatRunnable(LiveCximFragment ref) {
        chat = ref;
    }

    @Override
    public void run() {
        LiveCximFragment.callScrollToBottomDelayed(chat);
    }
}
