/*
 * Runnable that loads the stored resources for one account. The query runs on whichever thread
 * executes run. The result list is then wrapped, together with this task, in a ListCallbackTask2
 * that is posted through ResourceCenter's main handler.
 */
package app.resource.ui;

import android.content.Context;

import app.resource.cache.db.ResourceDatabase;
import com.elnoren.study.account.model.Account;

import java.util.List;

public class UserResourceLoadTask implements Runnable {
    public final ResourceCenter owner;
    public final Context context;
    public final Account account;
    public final Context appContext;
    public final ResourceCenter.CopyAllCallback callback;

    public UserResourceLoadTask(
            ResourceCenter resourceCenter,
            Context context,
            Account account,
            Context appContext,
            ResourceCenter.CopyAllCallback callback) {
        this.owner = resourceCenter;
        this.context = context;
        this.account = account;
        this.appContext = appContext;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The query uses the account's uid, and the database comes from context, not appContext.
        List items = ResourceDatabase.getInstance(context).queryByUid(account.getUid());
        ResourceCenter.getMainHandler().post(new ListCallbackTask2(this, items));
    }
}
