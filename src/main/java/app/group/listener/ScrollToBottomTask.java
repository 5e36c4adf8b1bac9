package app.group.listener;

import java.util.ArrayList;

public class ScrollToBottomTask implements Runnable {
    public final GroupChatRoomFragment.MessageHandler outerHandler;
    public final ArrayList messages;

    public ScrollToBottomTask(final GroupChatRoomFragment.MessageHandler outerHandler,
                              final ArrayList messages) {
        super();
        this.outerHandler = outerHandler;
        this.messages = messages;
    }

    @Override
    public void run() {

        // Moves the selection past the newly inserted page; the +1 accounts for the
        // pull-to-refresh header row. Nothing is done if the fragment has already been collected.
        if (outerHandler.owner.get() == null) {
            return;
        }
        outerHandler.owner.get().messageListView.setSelection(this.messages.size() + 1);
    }
}
