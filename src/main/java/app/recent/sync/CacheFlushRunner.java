package app.recent.sync;

import app.resource.ui.RefreshNotifier;

/**
 * Runnable that, when run, tells the shared RefreshNotifier instance to notify refresh listeners.
 */
public class CacheFlushRunner
        implements Runnable {
    public final RecentManager owner;

    public CacheFlushRunner(RecentManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RefreshNotifier.getInstance().notifyRefresh();
    }
}
