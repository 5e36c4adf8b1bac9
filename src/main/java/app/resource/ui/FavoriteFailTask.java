/*
 * Restarts a batch collect with the owning SubResourceFilterTask's context, type, folder, resource
 * lists, listener and share unit, the current account, and the fixed failure message.
 */
package app.resource.ui;

import com.elnoren.study.account.AccountManager;

public class FavoriteFailTask implements Runnable {
    public final SubResourceFilterTask owner;

    public FavoriteFailTask(SubResourceFilterTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ResourceCollectHelper.startBatchCollect(this.owner.context, AccountManager.getInstance().getCurrentAccount(), this.owner.favoriteType, this.owner.folderInfo, this.owner.subFolderResources, this.owner.uncollectedResources, this.owner.listener, this.owner.shareUnit, "收藏失败");
    }
}
