package app.note.detail;

/**
 * Loads the next page when the loader is idle and not finished; otherwise reloads everything.
 */
public class SyncRunnable implements Runnable {
    public final ShareCommonLogListFragment.UidListCallback parent;

    public SyncRunnable(ShareCommonLogListFragment.UidListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (!ShareCommonLogListFragment.getLoader(parent.fragment).isRunning() && !ShareCommonLogListFragment.getLoader(parent.fragment).isFinished()) {
            ShareCommonLogListFragment.getLoader(parent.fragment).loadNext();
        } else {
            ShareCommonLogListFragment.getLoader(parent.fragment).reload(true, null);
        }
    }
}
