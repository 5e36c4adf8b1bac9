/*
 * Reaches the owner through the RecallCallback it was built with and asks it to reread its
 * messages when run.
 */
package app.chat.group2;

/**
 * Posted after a recall went through: the chat room's rows are read again.
 */
public class DeferredRefreshTask implements Runnable {
    public final RecallCallback callback;

    public DeferredRefreshTask(RecallCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.refreshMessages();
    }
}
