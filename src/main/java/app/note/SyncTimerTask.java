/*
 * Timer tick that starts a sync through the manager only when none is running, more than
 * minSyncInterval has passed since the last start, and the network is available.
 */
package app.note;

import app.common.util.NetworkUtils2;

import java.util.TimerTask;

public class SyncTimerTask extends TimerTask {
    public final NoteSyncManager manager;

    public SyncTimerTask(NoteSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Example: with the last start 90,000 ms ago and a 120,000 ms minimum, this tick is
        // skipped.
        if (!NoteSyncManager.isSyncing(manager) && System.currentTimeMillis() - NoteSyncManager.getSyncStartTime(manager) > NoteSyncManager.getMinSyncInterval(manager) && NetworkUtils2.isNetworkAvailable(NoteSyncManager.getContext(manager))) {
            NoteSyncManager.runSync(manager);
        }

    }
}
