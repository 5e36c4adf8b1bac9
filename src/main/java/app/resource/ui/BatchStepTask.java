/*
 * Gives the start listener a fresh copy of the batch's resource list, so later changes to the
 * shared list do not reach what it received, and clears MyCourseManager's loading flag once no
 * items remain.
 */
package app.resource.ui;

import core.util.ThrowingRunnable;

import java.util.ArrayList;
import java.util.List;

public class BatchStepTask implements ThrowingRunnable {
    public final BatchDispatchTask owner;

    public BatchStepTask(BatchDispatchTask dispatch) {
        this.owner = dispatch;
    }

    @Override
    public void run() throws Throwable {
        if (owner.listener != null) {
            List stable = new ArrayList();
            stable.addAll(owner.resources);
            owner.listener.onListLoaded(stable);
        }
        if (!owner.iterator.hasNext()) {
            MyCourseManager.setLoading(owner.owner.owner, false);
        }
    }
}
