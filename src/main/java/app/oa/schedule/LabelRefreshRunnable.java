/*
 * Posted by PushLabelsCallback after a successful label push, so the owner's refresher.onSuccess
 * runs on the handler's thread.
 */
package app.oa.schedule;

public class LabelRefreshRunnable implements Runnable {
    public final PushLabelsCallback owner;

    public LabelRefreshRunnable(PushLabelsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.refresher.onSuccess();
    }
}
