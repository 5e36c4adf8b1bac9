/*
 * Finishes one batch step. It prunes the shared resource tree against the owner's list, ends the
 * refresh and reports to the owner's callback. It then either reports completion or carries on in
 * a new thread with ResourceSyncTask.
 */
package app.resource.ui;

import java.util.List;

public class BatchOperationTask implements Runnable {

    public final ResourceOperationState owner;
    public final List resources;

    public BatchOperationTask(ResourceOperationState owner, List resources) {
        this.owner = owner;
        this.resources = resources;
    }

    @Override
    public void run() {
        ResourceCenter.pruneResources(ResourceCenter.getRootResource(), owner.resources);
        owner.resourceCenter.notifyRefreshEnd();
        if (owner.callback != null) {
            owner.callback.onError(true, null, owner.account.getUid(), owner.resources);
        }

        // Completion is reported only when this task's own list is empty, and then no sync thread
        // starts.
        if (resources.isEmpty()) {
            if (owner.callback != null) {
                owner.callback.onCompleted(true, "\u64cd\u4f5c\u6210\u529f", owner.account.getUid(), owner.resources);
            }
            return;
        }

        new Thread(new ResourceSyncTask(this)).start();
    }
}
