/*
 * Records each live status change into its cache entry and puts the entry back under the
 * attachment id in the owning cache. It then tells the owner's listener, if one is set, but only
 * when the new status is not null.
 */
package app.editor;

import app.live.ui.LiveStatusCallback;

import com.elnoren.mobile.live.LiveStatus;

public class LiveStatusEntryCallback implements LiveStatusCallback {
    public final LiveStatusCache.LiveStatusEntry entry;
    public final LiveStatusCache owner;
    public final String key;

    public LiveStatusEntryCallback(LiveStatusCache.LiveStatusEntry entry, LiveStatusCache cache, String key) {
        this.entry = entry;
        owner = cache;
        this.key = key;
    }

    @Override
    public void onStatusChanged(LiveStatus liveStatus) {
        // A null status is still stored and the entry is still put into the cache; only the
        // listener call is skipped.
        entry.status = liveStatus;
        owner.put(key, entry);
        if (null != LiveStatusCache.getListener(owner) && null != liveStatus) {
            LiveStatusCache.getListener(owner).onLiveStatusChanged(key, liveStatus);
        }
    }
}
