/*
 * Saves the current account's puid with the given key in the class option cache, then asks the
 * sync manager to reload.
 */
package app.course.attach;

import android.content.Context;

import com.elnoren.study.account.AccountManager;

import app.resource.cache.db.ClassOptionDb;

public class PuidSyncRunnable implements Runnable {
    public final ResourceSyncManager host;

    public final Context context;
    public final String key;

    public PuidSyncRunnable(ResourceSyncManager host, Context context, String key) {
        this.host = host;
        this.context = context;
        this.key = key;
    }

    @Override public void run() {
        // The syncing flag is cleared first, before any database work.
        ResourceSyncManager.setSyncing(host, false);
        // 缓存库延迟创建
        if (ResourceSyncManager.getCacheDb(host) == null) {
            // Uses the application context, so the database does not keep an activity alive.
            ResourceSyncManager.setCacheDb(host, new ClassOptionDb(context.getApplicationContext()));
        }
        // The database is guaranteed to exist at this point because of the lazy creation above.
        ResourceSyncManager.getCacheDb(host)
            .saveRecord(AccountManager.getInstance().getCurrentAccount().getPuid(), key);
        host.reload("");
    }
}
