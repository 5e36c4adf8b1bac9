/*
 * Looks up one stored resource by the given account's uid, cataid and key. It then posts
 * CollectNotifyTask to the cache's main handler, so the listener hears the result on that thread.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;

import app.resource.cache.db.ResourceDatabase;

public class LoadResourceTask implements Runnable {

    public final Context context;
    public final ResourceCenter resourceCenter;
    public final String cataid;
    public final String key;
    public final Account account;
    /**
     * May be null, in which case CollectNotifyTask skips the report.
     */
    public final ResourceCache.RenameCallback listener;

    public LoadResourceTask(ResourceCenter resourceCenter, Context context, Account account, String cataid,
                            String key, ResourceCache.RenameCallback listener) {
        this.resourceCenter = resourceCenter;
        this.context = context;
        this.account = account;
        this.cataid = cataid;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void run() {
        // When nothing is stored the result is null; it is still posted and reported as not found.
        Resource res = ResourceDatabase.getInstance(context).findResource(account.getUid(), cataid, key);
        ResourceCache.getMainHandler().post(new CollectNotifyTask(this, res));
    }

}
