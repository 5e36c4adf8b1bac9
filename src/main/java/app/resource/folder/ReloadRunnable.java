/*
 * Runnable whose run starts search() on the owner of its ResourceSearchTask2, the same body as
 * RefreshRunnable.
 */
package app.resource.folder;

public class ReloadRunnable implements Runnable {
    public final ResourceSearchTask2 owner;

    public ReloadRunnable(ResourceSearchTask2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.search();
    }
}
