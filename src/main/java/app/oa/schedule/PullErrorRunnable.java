/*
 * Posted when the pull response carries result 0, so the owner's refresher.onFailure runs on the
 * handler's thread.
 */
package app.oa.schedule;

public class PullErrorRunnable implements Runnable {
    public final PullTodosCallback owner;

    public PullErrorRunnable(PullTodosCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.refresher.onFailure();
    }
}
