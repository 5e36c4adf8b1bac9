/*
 * Runnable that hands a copied resource list, with its context and account, to the owning
 * ResourceCopyTask's callback, unless the app context is destroyed or no callback is set.
 */
package app.resource.ui;

import java.util.List;

import app.common.util.ImageLoader;

public class ResultDeliveryTask implements Runnable {
    public final ResourceCopyTask owner;
    public final List items;

    public ResultDeliveryTask(ResourceCopyTask resourceCopyTask, List resources) {
        this.owner = resourceCopyTask;
        this.items = resources;
    }

    @Override
    public void run() {
        if (!ImageLoader.isContextDestroyed(owner.appContext)) {
            if (owner.callback != null) {
                owner.callback.onCopied(owner.context, items, owner.account);
            }
        }
    }
}
