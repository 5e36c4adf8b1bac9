/*
 * Posted when ResourceFetchTask's parsing throws, and reports the failure the same way: onError
 * with an empty message.
 */
package app.group.listener;

public class ErrorNotifyRunnable2 implements Runnable {

    public ErrorNotifyRunnable2(ResourceFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onError("");
    }

    public final ResourceFetchTask task;
}
