/*
 * Reloads the account's resource cache in the background, using the application context of the
 * activity held by the SubjectCreateThread. That thread posts this runnable after a successful
 * create.
 */
package app.resource.folder;

import android.content.Context;

import app.resource.ui.ResourceCache;

public class SubjectRefreshRunnable implements Runnable {
    public final SubjectCreateThread task;

    public SubjectRefreshRunnable(SubjectCreateThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        Context context = task.activity.getApplicationContext();
        ResourceCache.initForAccount(context).reloadInBackground(context);
    }
}
