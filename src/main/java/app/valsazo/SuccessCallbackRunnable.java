/*
 * Posted by UnzipTask to the main handler after extraction to report success with the task key;
 * does nothing when no callback is set.
 */
package app.valsazo;

public class SuccessCallbackRunnable implements Runnable {
    public final UnzipTask task;

    public SuccessCallbackRunnable(UnzipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onSuccess(task.taskKey);
        }
    }
}
