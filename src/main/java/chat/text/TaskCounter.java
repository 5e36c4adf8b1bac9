/*
 * Counts tasks run through an executor and marks itself done when they finish: a positive count is
 * a fixed total, while zero or less compares finished runs with tasks submitted so far.
 * ExecuteCallbackRunnable does the counting and calls the callback.
 */
package chat.text;

import java.util.concurrent.Executor;

public class TaskCounter {
    public int count;
    public boolean done = false;
    public Counter counter = new Counter();

    public static abstract class Callback {
        public abstract void onComplete();

        public abstract void onStart();
    }

    class Counter {
        public int started = 0;
        public int finished = 0;

        public Counter() {
        }
    }

    public TaskCounter(int count) {
        this.count = count;
    }

    public boolean isDone() {
        return done;
    }

    public void execute(Callback callback, Executor executor) {
        // Without a fixed total, every submitted task raises the expected count
        if (this.count <= 0) {
            this.counter.started++;
        }
        executor.execute(new ExecuteCallbackRunnable(this, callback));
    }

    public int getCompleted() {
        return this.counter.finished;
    }
}
