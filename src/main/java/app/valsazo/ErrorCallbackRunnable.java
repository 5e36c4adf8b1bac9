/*
 * Posted by UnzipTask to the main handler to report an unzip failure with the task key; does
 * nothing when no callback is set.
 */
package app.valsazo;

public class ErrorCallbackRunnable implements Runnable {
    public final UnzipTask task;

    public ErrorCallbackRunnable(UnzipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onError(task.taskKey);
        }
    }
}
