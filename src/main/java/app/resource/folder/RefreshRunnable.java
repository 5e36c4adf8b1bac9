/*
 * Runnable that runs search() again on the object that owns the given ResourceSearchTask2, reached
 * through owner.owner.
 */
package app.resource.folder;

public class RefreshRunnable implements Runnable {
    public final ResourceSearchTask2 owner;

    public RefreshRunnable(ResourceSearchTask2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.search();
    }
}
