/*
 * Runs on the main thread after a sync load. It first clears the owner's syncing flag, then tells
 * the callback, if there is one, whether the result status was 1.
 */
package app.resource.ui;

import com.fanzhou.loader.Result;

public class OnLoadCompleteRunnable implements Runnable{
    public final CompleteListener owner;
    public final Result result;

    public OnLoadCompleteRunnable(CompleteListener owner, Result result){
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        ResourceCache.setSyncing(owner.owner, false);
        if (owner.callback != null) {
            owner.callback.onSynced(result.getStatus() == 1);
        }
    }
}
