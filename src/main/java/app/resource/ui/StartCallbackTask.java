package app.resource.ui;

import core.util.ThrowingRunnable;

public class StartCallbackTask implements ThrowingRunnable {
    public final MyCourseManager manager;
    public final MyCourseManager.ResourceStartListener listener;

    public StartCallbackTask(MyCourseManager manager, MyCourseManager.ResourceStartListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() throws Throwable {
        // Only the listener is called; the manager field is kept but not used here.
        listener.onStart();
    }
}
