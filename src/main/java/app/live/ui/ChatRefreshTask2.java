package app.live.ui;

/**
 * Reloads the stream info for the chat screen.
 */
public class ChatRefreshTask2 implements Runnable {
    public final ChatController owner;

    public ChatRefreshTask2(ChatController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChatController.callLoadStreamInfo(owner);
    }
}
