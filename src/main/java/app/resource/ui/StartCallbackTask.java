package app.resource.ui;

import core.util.ThrowingRunnable;

public class StartCallbackTask implements ThrowingRunnable {
    public final MyCourseManager mainCache;
    public final MyCourseManager.ResourceStartListener context;

    public StartCallbackTask(MyCourseManager cache, MyCourseManager.ResourceStartListener snapshot) {
        this.mainCache = cache;
        this.context = snapshot;
    }

    @Override
    public void run() throws Throwable {
        // Only the listener is called; the cache field is kept but not used here.
        context.onStart();
    }
}
