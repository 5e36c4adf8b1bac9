/*
 * Reports a resource operation's outcome to the callback of the task reached through
 * owner.parent.owner. Action 1 calls onSucceeded with true and a success message; any other value
 * calls the same onSucceeded with false and a failure message.
 */
package app.resource.ui;

import app.common.util.ImageLoader;

public class OperationResultTask implements Runnable {
    public final ResourceUploadTask2 owner;
    /**
     * Only 1 takes the success branch; for example, 0 or -1 both report false.
     */
    public final int action;

    public OperationResultTask(ResourceUploadTask2 container, int action) {
        this.owner = container;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 1) {
            // Both branches skip the callback when ImageLoader.isInvalid flags the caller's
            // context or when no callback is set.
            if (!ImageLoader.isInvalid(owner
                    .parent
                    .owner
                    .callerContext)) {
                if (owner
                        .parent
                        .owner.callback != null) {
                    owner
                            .parent
                            .owner.callback.onSucceeded(owner
                                    .parent
                                    .owner.context,
                            owner
                                    .parent
                                    .owner.resources, true, "操作成功");
                }
            }
        } else {
            if (!ImageLoader.isInvalid(owner
                    .parent
                    .owner
                    .callerContext)) {
                if (owner
                        .parent
                        .owner.callback != null) {
                    owner
                            .parent
                            .owner.callback.onSucceeded(owner
                                    .parent
                                    .owner.context,
                            owner
                                    .parent
                                    .owner.resources, false,
                            "操作失败");
                }
            }
        }
    }
}
