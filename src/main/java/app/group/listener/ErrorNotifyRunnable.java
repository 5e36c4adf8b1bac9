/*
 * Posted by ResourceFetchTask to report a failed fetch by calling its callback's onError with an
 * empty message.
 */
package app.group.listener;

public class ErrorNotifyRunnable implements Runnable {
    public ErrorNotifyRunnable(ResourceFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onError("");
    }

    public final ResourceFetchTask task;
}
