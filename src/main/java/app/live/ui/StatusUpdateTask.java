/*
 * Runs on the manager's handler thread and delivers the first entry of the status map to the fetch
 * task's callback as a stream name and a status.
 */
package app.live.ui;

import java.util.Map;

public class StatusUpdateTask implements Runnable {
    public final LiveStatusFetchTask owner;
    public final Map statusMap;

    public StatusUpdateTask(LiveStatusFetchTask owner, Map statusMap) {
        this.owner = owner;
        this.statusMap = statusMap;
    }

    @Override
    public void run() {
        // The map must be non-empty; LiveStatusFetchTask always supplies exactly one entry.
        Map.Entry entry = (Map.Entry)statusMap.entrySet().iterator().next();
        owner.callback.onStatusChanged((String)entry.getKey(), (Integer)entry.getValue());
    }
}
