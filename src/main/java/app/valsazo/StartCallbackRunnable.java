/*
 * Posted by UnzipTask to the main handler to signal that unzipping has begun; does nothing when no
 * callback is set.
 */
package app.valsazo;

public class StartCallbackRunnable implements Runnable {
    public final UnzipTask task;

    public StartCallbackRunnable(UnzipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onStart();
        }
    }
}
