package app.resource.ui;

import com.elnoren.study.account.AccountManager;

/**
 * Restarts the batch collect with the same arguments as before and the failure message "收藏失败".
 */
public class FavoriteFailTask implements Runnable {
    public final SubResourceFilterTask owner;

    public FavoriteFailTask(SubResourceFilterTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ResourceCollectHelper.startBatchCollect(this.owner.context, AccountManager.getInstance().getCurrentAccount(), this.owner.index, this.owner.target, this.owner.selected, this.owner.resources, this.owner.callback, this.owner.source, "收藏失败");
    }
}
