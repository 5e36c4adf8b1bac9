/*
 * Runnable that merges a fetched status map into the manager's status cache. It does nothing if
 * the manager's context is destroyed or the manager has no live ids. Only entries whose id the
 * manager tracks are cached. If at least one of those is new or changed, the listener is notified
 * once after the whole map has been processed.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveId;
import com.elnoren.mobile.live.LiveStatus;

import java.util.Map;
import java.util.Set;

import app.common.util.ImageLoader;

/**
 * 获取状态回调检测是否更新
 */
public class LiveStatusUpdateRunnable implements Runnable {
    public final LiveStatusManager2 manager;
    public final Map statusMap;

    public LiveStatusUpdateRunnable(LiveStatusManager2 manager, Map statusMap) {
        this.manager = manager;
        this.statusMap = statusMap;
    }

    @Override
    public void run() {
        if (ImageLoader.isDestroyed(LiveStatusManager2.getContext(manager))) {
            return;
        } // if
        if (LiveStatusManager2.getLiveIds(manager).isEmpty()) {
            return;
        } // if
        // 是否更新了
        boolean update = false;
        final Set set = statusMap.entrySet();
        for (Object aSet : set) {
            Map.Entry entry = (Map.Entry) aSet;
            LiveId key = (LiveId) entry.getKey();
            LiveStatus value = (LiveStatus) entry.getValue();
            // Entries for ids the manager no longer tracks are neither cached nor counted as
            // updates.
            if (!LiveStatusManager2.getLiveIds(manager).contains(key)) {
                continue;
            } // if
            LiveStatus old = (LiveStatus) LiveStatusManager2.getStatusCache(manager).get(key);// 缓存数据
            // A missing cache entry counts as a change, so the first status for an id always
            // triggers the listener.
            if (old == null || !old.equalsStatus(value)) {
                update = true;
            } // if
            // 进行缓存
            LiveStatusManager2.getStatusCache(manager).put(key, value);
        }
        // Clearing the entry-set view empties the passed map, including the skipped entries. The
        // early returns leave it untouched.
        set.clear();
        if (update && LiveStatusManager2.getListener(manager) != null) {
            LiveStatusManager2.getListener(manager).onUpdate();
        } // if
    }
}
