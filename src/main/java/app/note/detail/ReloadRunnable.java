package app.note.detail;

/**
 * Asks the fragment's loader to load again.
 */
public class ReloadRunnable implements Runnable {
    public final DynamicFragment owner;

    public ReloadRunnable(DynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DynamicFragment.getLoader(owner).load();
    }
}
