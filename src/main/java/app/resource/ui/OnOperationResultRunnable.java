/*
 * Reports a finished operation to the callback held by the owner's owner's owner. A success value
 * of 1 gives true with the success message; any other value gives false with the failure message.
 * Both also pass the account uid and resources.
 */
package app.resource.ui;

public class OnOperationResultRunnable implements Runnable {
    public final ResourceSyncTask owner;
    public final int success;

    public OnOperationResultRunnable(ResourceSyncTask owner, int success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        if (owner.owner.owner.callback != null) {
            if (success == 1) {
                owner.owner.owner.callback.onCompleted(true, "操作成功", owner.owner.owner.account.getUid(), owner.owner.owner.resources);
            } else {
                owner.owner.owner.callback.onCompleted(false, "操作失败", owner.owner.owner.account.getUid(), owner.owner.owner.resources);
            }
        }
    }
}
