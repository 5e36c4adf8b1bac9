package app.live.ui;

/**
 * Scrolls the chat list to its end; a missing list makes this a no-op.
 */
public class ScrollToBottomTask implements Runnable {
    public final ChatController owner;

    public ScrollToBottomTask(ChatController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ChatController.getListView(owner) != null) {
            // The list's bottom pixel coordinate is passed as an item position, and setSelection
            // clamps it.
            ChatController.getListView(owner).setSelection(ChatController.getListView(owner).getBottom());
        }
    }
}
