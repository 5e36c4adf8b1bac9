package app.resource.ui;

import android.content.Context;

import app.resource.cache.db.ResourceDatabase;
import com.elnoren.study.account.model.Account;

import java.util.List;

/**
 * Reads all the cached resources of an account off the main thread, then hands them to the copy
 * callback on the main handler.
 */
public class ResourceLoadTask3 implements Runnable {

    public final ResourceCenter owner;
    public final Context appContext;
    public final Account account;
    public final Context context;
    public final ResourceCenter.CopyAllCallback callback;

    public ResourceLoadTask3(ResourceCenter owner, Context appContext, Account account, Context context,
            ResourceCenter.CopyAllCallback callback) {
        this.owner = owner;
        this.appContext = appContext;
        this.account = account;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        List items = ResourceDatabase.getInstance(appContext).getResourcesByUid(account.getUid());
        ResourceCenter.getMainHandler().post(new ListCallbackTask2(this, items));
    }
}
