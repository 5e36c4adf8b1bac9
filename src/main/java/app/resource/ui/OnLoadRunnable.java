/*
 * Reloads the resource tree for the account set up from the stored context. It passes a null load
 * callback, so no caller is told when loading ends.
 */
package app.resource.ui;

import android.content.Context;

public class OnLoadRunnable implements Runnable {
    public final SubscribeCompleteListener owner;
    public final Context context;

    public OnLoadRunnable(SubscribeCompleteListener owner, Context ctx) {
        this.owner = owner;
        context = ctx;
    }

    @Override
    public void run() {
        ResourceCache.initForAccount(context).loadResourceTree(context, (ResourceCache.LoadCallback) null);
    }
}
