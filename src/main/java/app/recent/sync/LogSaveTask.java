package app.recent.sync;

import android.content.Context;

import com.elnoren.mobile.resource.ui.ResourceLog;

/**
 * Runnable wrapper that calls the owner's updateRecentLog with the captured context and log, so
 * the update runs on whatever thread executes it.
 */
public class LogSaveTask
        implements Runnable {
    public final RecentManager owner;
    public final Context context;
    public final ResourceLog log;

    public LogSaveTask(RecentManager owner, Context context, ResourceLog log) {
        this.owner = owner;
        this.context = context;
        this.log = log;
    }

    @Override
    public void run() {
        this.owner.updateRecentLog(this.context, this.log);
    }
}
