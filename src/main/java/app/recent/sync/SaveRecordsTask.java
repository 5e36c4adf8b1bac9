/*
 * Runnable that upserts a batch of recent logs into the local DAO, then posts a refresh
 * notification to RecentManager's handler. For each valid log it looks up the stored row with the
 * same user, cataid and key. It carries over the pin flag and visit count, picks the order number,
 * deletes the old row and inserts the new one.
 */
package app.recent.sync;

import android.content.Context;

import app.common.util.StringUtils3;
import app.resource.cache.db.RecentLogDao;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.AccountManager;

import java.util.List;

public class SaveRecordsTask
        implements Runnable {
    public final RecentManager owner;
    public final List logs;
    public final Context context;
    public final Context appContext;

    public SaveRecordsTask(RecentManager owner, List logs, Context context, Context appContext) {
        this.owner = owner;
        this.logs = logs;
        this.context = context;
        this.appContext = appContext;
    }

    @Override
    public void run() {
        try {
            for (ResourceLog log : (List<ResourceLog>) this.logs) {
                // A log is written only if it has a cataid, key and resource JSON, context is set
                // and the account is not logged out; otherwise it is skipped.
                if (log.getCataid() != null && log.getKey() != null && this.context != null
                        && !AccountManager.getInstance().isLoggedOut()
                        && !StringUtils3.isEmpty(log.getCataid()) && !StringUtils3.isEmpty(log.getResourceJson())) {
                    ResourceLog savedLog = RecentLogDao.getInstance(this.appContext)
                            .findLog(log.getUserId(), log.getCataid(), log.getKey());
                    if (savedLog != null) {
                        // The stored topsign overrides whatever the incoming log carried.
                        log.setTopSign(savedLog.getTopSign());
                        // a pinned entry keeps its place, any other one moves to the next order number
                        if (savedLog.getTopSign() == 0) {
                            log.setOrderNumber(RecentLogDao.getInstance(this.appContext).nextOrderNumber(log.getUserId()));
                        } else {
                            log.setOrderNumber(savedLog.getOrderNumber());
                        }
                        // For example, a stored row with record count 4 becomes 5.
                        log.setRecordCount(savedLog.getRecordCount() + 1);
                    } else {
                        // A first visit gets a fresh order number and a count of 1.
                        log.setOrderNumber(RecentLogDao.getInstance(this.appContext).nextOrderNumber(log.getUserId()));
                        log.setRecordCount(1);
                    }
                    if (savedLog != null) {
                        // Delete then insert replaces the row rather than updating it. The order
                        // number was already taken before the delete.
                        RecentLogDao.getInstance(this.appContext).deleteLog(log.getUserId(), log.getCataid(), log.getKey());
                    }
                    RecentLogDao.getInstance(this.appContext).insertLog(log);
                }
            }
            // The refresh is posted only if the whole loop completes, since any exception jumps
            // past it to the catch.
            RecentManager.getHandler(this.owner).post(new CacheFlushTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
