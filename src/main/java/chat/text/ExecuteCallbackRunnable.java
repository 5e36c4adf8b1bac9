/*
 * Runs one task submitted through TaskCounter: it calls the callback's onStart, then counts the
 * task as finished and fires onComplete once the target is reached.
 */
package chat.text;

public class ExecuteCallbackRunnable implements Runnable {
    public final TaskCounter.Callback callback;
    public final TaskCounter owner;

    public ExecuteCallbackRunnable(TaskCounter owner, TaskCounter.Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onStart();
        synchronized (owner.counter) {
            owner.counter.finished++;
            boolean done;
            // Example with count 3: the third finished run sees 3 == 3, sets done and calls
            // onComplete; with count 0 the target is the number submitted so far.
            if (owner.count > 0) {
                done = owner.counter.finished == owner.count;
            } else {
                done = owner.counter.finished == owner.counter.started;
            }
            if (done) {
                owner.done = true;
                this.callback.onComplete();
            }
        }
    }
}
