/*
 * Runs on the main handler after ResourceSaveTask2 has written a favourite locally. It notifies
 * the save listener unless ImageLoader.isInvalid flags the app context, refreshes the
 * ResourceCenter, and then starts a new thread for ResourceUploadTask, which reads the save task
 * and store from this object.
 */
package app.resource.ui;

import app.common.util.ImageLoader;
import app.resource.cache.db.ResourceDatabase;

import java.util.List;

public class FavoriteNotifyTask implements Runnable {
    public final ResourceSaveTask2 saveTask;
    public final List resources;
    public final ResourceDatabase store;

    public FavoriteNotifyTask(ResourceSaveTask2 saveTask, List resources, ResourceDatabase store) {
        this.saveTask = saveTask;
        this.resources = resources;
        this.store = store;
    }

    @Override
    public void run() {
        if (!ImageLoader.isInvalid(saveTask
                .appContext)) {
            if (saveTask
                    .listener != null) {
                saveTask
                        .listener.onFailed(saveTask
                                .context,
                        resources, true, "已收藏到我的-收藏");
            }
        }
        // The refresh runs even when the listener call was skipped.
        saveTask
                .manager
                .refreshAll(saveTask
                        .context);
        // 在后台线程上传到服务器
        new Thread(new ResourceUploadTask(this)).start();
    }
}
