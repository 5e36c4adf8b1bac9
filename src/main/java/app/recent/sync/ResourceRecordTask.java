/*
 * Job that turns one Resource into a recent log through RecentManager.buildLog and saves it
 * through the owner. Being a ThrowingRunnable, it passes failures on to whatever runs it.
 */
package app.recent.sync;

import android.content.Context;

import core.util.ThrowingRunnable;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;

public class ResourceRecordTask
        implements ThrowingRunnable {
    public final RecentManager owner;
    public final Context context;
    public final Resource resource;

    public ResourceRecordTask(RecentManager owner, Context context, Resource resource) {
        this.owner = owner;
        this.context = context;
        this.resource = resource;
    }

    @Override
    public void run() throws Throwable {
        ResourceLog log = RecentManager.buildLog(this.context, this.resource);
        // A resource that buildLog cannot turn into a log is silently skipped.
        if (log != null) {
            this.owner.saveLog(this.context, log);
        }
    }
}
