/*
 * Adapts a ThrowingRunnable to a Runnable for Handler posting. Any Throwable, Errors included, is
 * caught and its stack trace printed, so nothing escapes run.
 */
package app.cache.task;

import core.util.ThrowingRunnable;

public class SafeTask implements Runnable {

    public final TaskQueue queue;
    public final ThrowingRunnable task;

    public SafeTask(TaskQueue queue, ThrowingRunnable task) {
        this.queue = queue;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
