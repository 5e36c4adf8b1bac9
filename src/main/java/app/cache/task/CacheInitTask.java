/*
 * Task for TaskQueue that registers the blacklist observer and then starts blacklist sync. Both
 * calls go to BlacklistManager's shared instance with the application context taken in the
 * constructor.
 */
package app.cache.task;

import android.content.Context;

import app.blacklist.ui.BlacklistManager;
import core.util.ThrowingRunnable;

public class CacheInitTask implements ThrowingRunnable {

    public Context context;

    public CacheInitTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() throws Throwable {
        BlacklistManager.getInstance().observeBlacklist(context);
        BlacklistManager.getInstance().startSync(context);
    }
}
