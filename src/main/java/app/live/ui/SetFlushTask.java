/*
 * Runs one refresh pass for LiveStatusManager. The pending set is copied into a list and emptied,
 * and the list is worked through with the manager's static fetch, store and dispatch helpers.
 * Whether or not the pass fails, the manager's refreshing flag is then reset and the next refresh
 * is scheduled.
 */
package app.live.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按每批 50 个取出待处理集合中的项，获取、保存并分发其状态
 */
public class SetFlushTask implements Runnable {
    public final LiveStatusManager owner;
    public final Set pending;

    public SetFlushTask(LiveStatusManager manager, Set pendingSet) {
        owner = manager;
        pending = pendingSet;
    }

    @Override
    public void run() {
        try {
            List list = new ArrayList();
            list.addAll(pending);
            pending.clear();
            int n = 1;
            int partLen = 50;
            // Batch n covers indexes (n-1)*50 up to n*50 or the list end. For example, 120 items
            // give 0-50, 50-100 and 100-120; then 120 > 150 fails and the loop stops. The do-while
            // runs once even for an empty list, fetching with an empty sublist.
            do {
                int limit = list.size();
                List sublist;
                if (limit >= n * partLen) {
                    sublist = list.subList((n - 1) * partLen, n * partLen);
                } else {
                    sublist = list.subList((n - 1) * partLen, list.size());
                }

                Map statuses = LiveStatusManager.fetchStatusesFor(owner, sublist);
                LiveStatusManager.storeStatuses(owner, statuses);
                LiveStatusManager.dispatchStatuses(owner, statuses);
                statuses.clear();
                n++;
            } while (list.size() > (n - 1) * partLen);
            list.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LiveStatusManager.setRefreshing(owner, false);
            LiveStatusManager.scheduleRefreshFor(owner);
        }
    }
}
