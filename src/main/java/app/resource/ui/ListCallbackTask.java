/*
 * Runnable that passes a result list to the onDeleted callback of its ResourceLoadTask2 owner,
 * along with the owner's context and account. It does nothing when ImageLoader reports the owner's
 * appContext destroyed or when no callback is set.
 */
package app.resource.ui;

import app.common.util.ImageLoader;

import java.util.List;

public class ListCallbackTask implements Runnable {
    public final ResourceLoadTask2 owner;
    public final List results;

    public ListCallbackTask(ResourceLoadTask2 owner, List results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void run() {
        if (!ImageLoader.isDestroyed(this.owner.appContext) && this.owner.callback != null) {
            this.owner.callback.onDeleted(this.owner.context, this.results, this.owner.account);
        }
    }
}
