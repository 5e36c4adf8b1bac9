package app.resource.ui;

/**
 * Reports the sync outcome through the task callback; only a value of 1 counts as success.
 */
public class OnOperationResultRunnable implements Runnable {
    public final ResourceSyncTask owner;
    public final int success;

    public OnOperationResultRunnable(ResourceSyncTask o, int s) {
        owner = o;
        success = s;
    }

    @Override
    public void run() {
        if (owner.owner.task.callback != null) {
            if (success == 1) {
                owner.owner.task.callback.onCompleted(true, "操作成功", owner.owner.task.account.getUid(), owner.owner.task.resources);
            } else {
                owner.owner.task.callback.onCompleted(false, "操作失败", owner.owner.task.account.getUid(), owner.owner.task.resources);
            }
        }
    }
}
