/*
 * Posted to the main thread after a FolderCache rebuild. It calls onUpdate on each listener,
 * removes null entries from the set, then clears the cache's loading flag.
 */
package app.resource.ui;

import java.util.Iterator;

public class SyncNotifyTask implements Runnable {
    public final FolderCache owner;

    public SyncNotifyTask(FolderCache owner) {
        this.owner = owner;
    }

    @Override public void run() {
        for (Iterator<FolderCache.UpdateListener> iterator = FolderCache.getListeners(owner).iterator();
             iterator.hasNext();) {
            FolderCache.UpdateListener listener = iterator.next();
            if (listener == null) {
                iterator.remove();
            } else {
                listener.onUpdate();
            }
        }
        // loading is cleared only after every listener has run, so requestSync only records a
        // pending refresh until then.
        FolderCache.setLoading(owner, false);
    }
}
