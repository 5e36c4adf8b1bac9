/*
 * Main-thread step that runs after ResourceUpdateLoader. It removes the resource from the holder's
 * list; then, if the same account is still signed in, it applies the top sign in ResourceCache on
 * status 1 and reports to the callback.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import java.util.Iterator;

import app.common.util.StringUtils3;

public class ResourceRemoveTask2 implements Runnable {

    public final ResourceUpdateLoader loader;
    public final Result result;
    public final Context context;

    public ResourceRemoveTask2(ResourceUpdateLoader loader, com.fanzhou.loader.Result result, Context context) {
        this.loader = loader;
        this.result = result;
        this.context = context;
    }

    @Override
    public void run() {
        // The first match by cataid and key is removed before the account check, so the removal
        // happens even after an account switch.
        Iterator<Resource> resourceIterator = ResourceListHolder.getResources(loader.syncManager).iterator();
        while (resourceIterator.hasNext()) {
            Resource r = resourceIterator.next();
            if (StringUtils3.isEqual(r.getCataid(), loader.resource.getCataid())
                    && StringUtils3.isEqual(r.getKey(), loader.resource.getKey())) {
                resourceIterator.remove();
                break;
            }
        }

        // A different current account skips both the cache update and the callback.
        if (!StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getUid(), loader.uid)) {
            return;
        }

        if (result.getStatus() == 1) {
            // TopSignAssigner writes loader.status as the top sign of each cache item passed to
            // it.
            ResourceCache.initForAccount(context).matchAndRefresh(loader.resource, new TopSignAssigner(this));
        }
        if (loader.callback != null) {
            loader.callback.onResourceLoaded(result.getStatus() == 1, result.getMessage(), loader.uid, loader.resource,
                    loader.status);
        }
    }

}
