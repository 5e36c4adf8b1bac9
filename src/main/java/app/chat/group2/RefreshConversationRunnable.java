/*
 * When run, ends the refresh state of the readers list in the ReadUserLoadTask's
 * GroupMsgReadersFragment.
 */
package app.chat.group2;

public class RefreshConversationRunnable implements Runnable {

    public final ReadUserLoadTask controller;

    public RefreshConversationRunnable(ReadUserLoadTask controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        GroupMsgReadersFragment.getListView(this.controller.fragment).finishRefresh();
    }
}
