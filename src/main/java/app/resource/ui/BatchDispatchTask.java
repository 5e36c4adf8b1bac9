/*
 * Holds what one batch step needs (the start listener, the shared list of collected resources and
 * the iterator over the work still pending) and, when run, passes a BatchStepTask built from these
 * fields to TaskRunner.runSafely.
 */
package app.resource.ui;

import core.util.TaskRunner;

import java.util.Iterator;
import java.util.List;

public class BatchDispatchTask implements Runnable {
    public final ResourceLoadTask owner;
    public final MyCourseManager.ResourceStartListener listener;
    public final List resources;
    /**
     * BatchStepTask reads this only through hasNext; once it is exhausted, the loading flag is
     * cleared.
     */
    public final Iterator iterator;

    public BatchDispatchTask(ResourceLoadTask owner, MyCourseManager.ResourceStartListener listener, List resources,
                      Iterator iterator) {
        this.owner = owner;
        this.listener = listener;
        this.resources = resources;
        this.iterator = iterator;
    }

    @Override
    public void run() {
        TaskRunner.runSafely(new BatchStepTask(this));
    }
}
