/*
 * Runs on the main handler, where LoadResourcesTask posts it, and hands the sorted list, folder id
 * and account to the task's callback. Nothing is delivered when ImageLoader reports the callback
 * context destroyed or when no callback is set.
 */
package app.resource.ui;

import app.common.util.ImageLoader;

import java.util.List;

public class CallbackDeliveryTask implements Runnable {
    public final LoadResourcesTask task;
    public final List results;

    public CallbackDeliveryTask(LoadResourcesTask task, List results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        if (!ImageLoader.isDestroyed(task.callbackContext)) {
            ResourceCache.CreateFolderCallback callback = task.callback;
            if (callback != null) {
                callback.onFolderCreated(task.folderId, results, task.account);
            }
        }
    }
}
