package app.resource.ui;

import core.util.TaskRunner;

import java.util.Iterator;
import java.util.List;

public class BatchDispatchTask implements Runnable {
    public final ResourceLoadTask owner;
    public final MyCourseManager.ResourceStartListener listener;
    public final List resources;
    public final Iterator iterator;

    public BatchDispatchTask(ResourceLoadTask cache, MyCourseManager.ResourceStartListener cfid, List offset,
                      Iterator buildId) {
        this.owner = cache;
        this.listener = cfid;
        this.resources = offset;
        this.iterator = buildId;
    }

    @Override
    public void run() {
        // runSafely wraps the step, which may throw, so a failure stays out of this Runnable.
        TaskRunner.runSafely(new BatchStepTask(this));
    }
}
