/*
 * Reads the given account's resource log rows from the local resource database. When a callback
 * exists, it posts them to the main handler so they are delivered on that handler's thread.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.study.account.model.Account;
import app.resource.cache.db.ResourceDatabase;

import java.util.List;

public class ResourceLoadTask2 implements Runnable {

    public final ResourceCenter owner;
    public final Context context;
    public final Account account;
    public final ResourceCenter.DeleteAllCallback callback;
    public final Context appContext;

    public ResourceLoadTask2(ResourceCenter owner,
                             Context context,
                             Account account,
                             ResourceCenter.DeleteAllCallback callback,
                             Context appContext) {
        this.owner = owner;
        this.context = context;
        this.account = account;
        this.callback = callback;
        this.appContext = appContext;
    }

    @Override
    public void run() {
        // The database lookup runs on whatever thread calls run; only the hand-off of its result
        // moves to the main handler.
        List logs = ResourceDatabase.getInstance(context).queryByUid(account.getUid());

        if (callback != null) {
            // The query runs even when callback is null, and its result is then discarded.
            ResourceCenter.getMainHandler().post(new ListCallbackTask(this, logs));
        }
    }
}
