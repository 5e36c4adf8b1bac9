/*
 * When run, refreshes the list view of the ChatGroupPanel reached from the task's fragment,
 * passing true and null.
 */
package app.chat.group2;

public class RefreshListRunnable implements Runnable {

    public final ContactConversationLoadTask panel;

    public RefreshListRunnable(ContactConversationLoadTask panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        ChatGroupPanel.panelOf(panel.fragment).getListView().refresh(true, null);
    }
}
