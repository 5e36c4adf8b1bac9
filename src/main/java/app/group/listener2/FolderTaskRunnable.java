/*
 * Reports the owner task's index to the loader listener reached through that task's AsyncLoader2
 * owner.
 */
package app.group.listener2;

public class FolderTaskRunnable implements Runnable {
    public final RemoteStatusCheckTask owner;

    public FolderTaskRunnable(RemoteStatusCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AsyncLoader2.getListener(owner.owner).onLoaded(owner.index);
    }
}
