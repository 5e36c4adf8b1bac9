/*
 * Runs a minute after each status result. It clears the helper's started flag so a new sync may
 * begin, then starts one if a callback is still registered.
 */
package app.melvoza;

/**
 * Retry check task.
 */
public class OnlineCheckRetry implements Runnable {
    public final OnlineStatusRunnable owner;

    public OnlineCheckRetry(OnlineStatusRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        StudentOnLineHelper.setStarted(owner.owner.helper, false);
        if (StudentOnLineHelper.getCallback(owner.owner.helper) != null) {
            StudentOnLineHelper.triggerSync(owner.owner.helper);
        }
    }
}
