/*
 * Runnable that, when run, calls the status manager's refresh with false as its flag.
 */
package app.live.ui;

public class ChatRefreshTask implements Runnable {
    public final LiveStatusManager owner;

    public ChatRefreshTask(LiveStatusManager manager) {
        owner = manager;
    }

    @Override
    public void run() {
        LiveStatusManager.refreshWith(owner, false);
    }
}
