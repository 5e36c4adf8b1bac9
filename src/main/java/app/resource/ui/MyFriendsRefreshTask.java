/*
 * Posted to the ResourceCollector handler only after a batch save succeeded. It reloads the
 * account's resource cache, refreshes the registered web-app fragments with argument 1, and
 * broadcasts a resource refresh, all using the save task's context.
 */
package app.resource.ui;

import app.webapp.listeners.WebAppFragmentRegistry;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class MyFriendsRefreshTask implements Runnable {
    public final ResourceBatchSaveTask saveTask;

    public MyFriendsRefreshTask(ResourceBatchSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        // 刷新数据缓存
        ResourceCache
                .initForAccount(saveTask
                        .context)
                .reloadInBackground(saveTask
                        .context);

        WebAppFragmentRegistry.getInstance().refreshFragments(1);
        MyAndFriendsSubDataFragment.broadcastResourceRefresh(saveTask
                .context);
    }
}
