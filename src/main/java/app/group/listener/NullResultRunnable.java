/*
 * Posted when a fetched resource list is null, and reports this as an error through onError with
 * an empty message.
 */
package app.group.listener;

public class NullResultRunnable implements Runnable {
    public NullResultRunnable(ResourceFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onError("");
    }

    public final ResourceFetchTask task;
}
