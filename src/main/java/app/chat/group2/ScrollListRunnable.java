package app.chat.group2;

/**
 * Posted after the conversations of a search were loaded: the list goes back to its first row.
 */
public class ScrollListRunnable implements Runnable {
    public final ContactConversationLoadTask task;

    public ScrollListRunnable(ContactConversationLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ChatGroupPanel.panelOf(task.fragment).getListView().setSelection(0);
    }
}
