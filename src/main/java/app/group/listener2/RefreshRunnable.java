/*
 * Runs the list fragment's refresh as a task, so it can be scheduled rather than called directly.
 */
package app.group.listener2;

public class RefreshRunnable implements Runnable {
    public final ListFragment owner;

    public RefreshRunnable(ListFragment listFragment) {
        this.owner = listFragment;
    }

    public void run() {
        this.owner.refreshList();
    }
}
