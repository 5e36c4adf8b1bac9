package app.recent.sync;

import app.resource.ui.RefreshNotifier;

/**
 * Posted by SaveRecordsTask after it writes logs, so refresh listeners are notified through the
 * shared RefreshNotifier.
 */
public class CacheFlushTask
        implements Runnable {
    public final SaveRecordsTask task;

    public CacheFlushTask(SaveRecordsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        RefreshNotifier.getInstance().notifyRefresh();
    }
}
