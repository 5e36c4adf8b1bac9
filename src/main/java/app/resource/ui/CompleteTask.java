/*
 * Runnable that finishes a folder sync: it clears the sync-running flag for the listener's owner,
 * then passes the listener's callback, when set, true only if the result status is 1.
 */
package app.resource.ui;

import com.fanzhou.loader.Result;

/**
 * 更新完成任务
 */
public class CompleteTask implements Runnable {
    public final FolderLoadListener owner;
    public final Result result;

    public CompleteTask(FolderLoadListener owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        ResourceCache.setSyncRunning(owner.owner, false);
        ResourceCache.SyncCallback callback = owner.callback;
        if (callback != null) {
            callback.onSynced(result.getStatus() == 1);
        }
    }
}
